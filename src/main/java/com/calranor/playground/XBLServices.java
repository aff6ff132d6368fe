/*
 * Holds a services object and forwards each call to PlaygroundJNI with its handle. The client id
 * and the two tokens are passed in through plain setters. Login, token, profile, presence and
 * friends requests return nothing. Instead they pass on both the callback's handle and the
 * callback object itself, so their results arrive later through that callback. Reset and Update
 * pass only the handle.
 */
package com.calranor.playground;

/**
 * Xbox Live services: turns the Microsoft account token into a sign-in and serves profiles, presence and friends.
 */
public class XBLServices {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected XBLServices(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(XBLServices obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PlaygroundJNI.delete_XBLServices(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public XBLServices() {
    // The public constructor creates the object through PlaygroundJNI and owns it, so delete or
    // finalize frees it.
    this(PlaygroundJNI.new_XBLServices(), true);
  }

  public void SetAppClientId(String clientId) {
    PlaygroundJNI.XBLServices_SetAppClientId(swigCPtr, this, clientId);
  }

  public void Reset() {
    PlaygroundJNI.XBLServices_Reset(swigCPtr, this);
  }

  public void Update() {
    PlaygroundJNI.XBLServices_Update(swigCPtr, this);
  }

  public void GetLiveToken(AsyncCallbackString callback) {
    // getCPtr turns a null callback into handle 0; the Java reference is passed alongside the
    // handle.
    PlaygroundJNI.XBLServices_GetLiveToken(swigCPtr, this, AsyncCallbackString.getCPtr(callback), callback);
  }

  public void GetUserProfiles(AsyncCallbackUsersProfiles callback) {
    PlaygroundJNI.XBLServices_GetUserProfiles(swigCPtr, this, AsyncCallbackUsersProfiles.getCPtr(callback), callback);
  }

  public void GetUserPresence(AsyncCallbackUsersProfiles callback) {
    // Presence is requested with the same callback type as profiles and friends.
    PlaygroundJNI.XBLServices_GetUserPresence(swigCPtr, this, AsyncCallbackUsersProfiles.getCPtr(callback), callback);
  }

  public void GetFriends(AsyncCallbackUsersProfiles callback) {
    PlaygroundJNI.XBLServices_GetFriends(swigCPtr, this, AsyncCallbackUsersProfiles.getCPtr(callback), callback);
  }

  public void SetMsaToken(String token) {
    PlaygroundJNI.XBLServices_SetMsaToken(swigCPtr, this, token);
  }

  public void SetMsaRefreshToken(String token) {
    PlaygroundJNI.XBLServices_SetMsaRefreshToken(swigCPtr, this, token);
  }

  public void StartLogin(AsyncCallbackExternalAccountInfo callback) {
    PlaygroundJNI.XBLServices_StartLogin(swigCPtr, this, AsyncCallbackExternalAccountInfo.getCPtr(callback), callback);
  }

}
