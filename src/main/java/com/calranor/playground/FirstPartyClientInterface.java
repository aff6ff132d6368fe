/*
 * Lets Java code subclass a native first-party client. The public constructor builds and owns the
 * native object and passes this instance to director_connect. The lifecycle and call methods each
 * forward to PlaygroundJNI with this wrapper's address. An instance is handed to
 * FirstPartiesClient.Register, which reaches its address through getCPtr.
 */
package com.calranor.playground;

/**
 * Subclass this to carry out the calls of one first party.
 */
public class FirstPartyClientInterface {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected FirstPartyClientInterface(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FirstPartyClientInterface obj) {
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
        PlaygroundJNI.delete_FirstPartyClientInterface(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Drops ownership before delete, so only the address is zeroed and the native client is not
   * freed.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Keeps the Java flag and the native side in step; afterwards delete frees nothing.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    PlaygroundJNI.FirstPartyClientInterface_change_ownership(this, swigCPtr, false);
  }

  /**
   * From here on, delete or finalize frees the native client.
   */
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    PlaygroundJNI.FirstPartyClientInterface_change_ownership(this, swigCPtr, true);
  }

  public void Init(Properties launchOptions) {
    PlaygroundJNI.FirstPartyClientInterface_Init(swigCPtr, this, Properties.getCPtr(launchOptions), launchOptions);
  }

  public void Uninit() {
    PlaygroundJNI.FirstPartyClientInterface_Uninit(swigCPtr, this);
  }

  public int GetId() {
    return PlaygroundJNI.FirstPartyClientInterface_GetId(swigCPtr, this);
  }

  /**
   * Returns whichever boolean the native side gives; the Java side does not inspect the method's
   * type.
   */
  public boolean ImplementCall(AsyncMethodInterface method) {
    return PlaygroundJNI.FirstPartyClientInterface_ImplementCall(swigCPtr, this, AsyncMethodInterface.getCPtr(method), method);
  }

  public void BindDisplayCallback(DisplayCallbackInterface displayCallback) {
    PlaygroundJNI.FirstPartyClientInterface_BindDisplayCallback(swigCPtr, this, DisplayCallbackInterface.getCPtr(displayCallback), displayCallback);
  }

  public void Update() {
    PlaygroundJNI.FirstPartyClientInterface_Update(swigCPtr, this);
  }

  public FirstPartyClientInterface() {
    this(PlaygroundJNI.new_FirstPartyClientInterface(), true);
    // Has to follow this(...), because it passes the swigCPtr and swigCMemOwn values that call
    // just stored.
    PlaygroundJNI.FirstPartyClientInterface_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
