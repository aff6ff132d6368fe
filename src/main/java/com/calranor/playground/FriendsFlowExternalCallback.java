/*
 * Wraps a native callback object for the friends flow, holding its pointer and an ownership flag
 * and sending each call and field access through PlaygroundJNI. profileId, allowLoginInFlow and
 * actionOnSelectedFriend live in the native object, so the getters read what native code holds,
 * not a Java copy. The no-argument constructor creates an owned native object and connects it as a
 * director so native code can reach Java overrides.
 */
package com.calranor.playground;

public class FriendsFlowExternalCallback {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected FriendsFlowExternalCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FriendsFlowExternalCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so finalize and an explicit call cannot both release; the native delete runs only
   * while owned, and swigCPtr is zeroed either way, so later calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PlaygroundJNI.delete_FriendsFlowExternalCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Drops ownership first, so delete only forgets the pointer and leaves the native object alive.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    PlaygroundJNI.FriendsFlowExternalCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    PlaygroundJNI.FriendsFlowExternalCallback_change_ownership(this, swigCPtr, true);
  }

  public boolean ShowUplayFriendProfile() {
    return PlaygroundJNI.FriendsFlowExternalCallback_ShowUplayFriendProfile(swigCPtr, this);
  }

  public void OnUplayProfileClosed() {
    // An instance of exactly this class calls the normal native entry, and a subclass instance
    // calls the explicit one. A subclass override that calls super.OnUplayProfileClosed()
    // therefore runs the native base implementation instead of dispatching back into Java.
    if (getClass() == FriendsFlowExternalCallback.class) PlaygroundJNI.FriendsFlowExternalCallback_OnUplayProfileClosed(swigCPtr, this); else PlaygroundJNI.FriendsFlowExternalCallback_OnUplayProfileClosedSwigExplicitFriendsFlowExternalCallback(swigCPtr, this);
  }

  /**
   * Stores the string in the native object's profileId field; nothing is kept on the Java side.
   */
  public void setProfileId(String value) {
    PlaygroundJNI.FriendsFlowExternalCallback_profileId_set(swigCPtr, this, value);
  }

  public String getProfileId() {
    return PlaygroundJNI.FriendsFlowExternalCallback_profileId_get(swigCPtr, this);
  }

  public void setAllowLoginInFlow(boolean value) {
    PlaygroundJNI.FriendsFlowExternalCallback_allowLoginInFlow_set(swigCPtr, this, value);
  }

  public boolean getAllowLoginInFlow() {
    return PlaygroundJNI.FriendsFlowExternalCallback_allowLoginInFlow_get(swigCPtr, this);
  }

  public void setActionOnSelectedFriend(String value) {
    PlaygroundJNI.FriendsFlowExternalCallback_actionOnSelectedFriend_set(swigCPtr, this, value);
  }

  public String getActionOnSelectedFriend() {
    return PlaygroundJNI.FriendsFlowExternalCallback_actionOnSelectedFriend_get(swigCPtr, this);
  }

  public FriendsFlowExternalCallback() {
    this(PlaygroundJNI.new_FriendsFlowExternalCallback(), true);
    PlaygroundJNI.FriendsFlowExternalCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
