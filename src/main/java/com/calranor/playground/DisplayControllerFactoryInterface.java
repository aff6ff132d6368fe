/*
 * Lets Java code subclass a native display-controller factory. The public constructor builds the
 * native object, owns it, and registers this instance through director_connect. Each Create method
 * forwards the callback and wraps the returned address without taking ownership, returning null
 * for address 0. swigReleaseOwnership and swigTakeOwnership move ownership between the Java and
 * native sides.
 */
package com.calranor.playground;

/**
 * Subclass this to create the display controllers the flows ask for.
 */
public class DisplayControllerFactoryInterface {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected DisplayControllerFactoryInterface(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DisplayControllerFactoryInterface obj) {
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
        PlaygroundJNI.delete_DisplayControllerFactoryInterface(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clears ownership first, so the delete that follows only zeroes the address and frees nothing.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Updates both the Java flag and the native side so they stay in step; after this call, delete
   * no longer frees the native factory.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    PlaygroundJNI.DisplayControllerFactoryInterface_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    PlaygroundJNI.DisplayControllerFactoryInterface_change_ownership(this, swigCPtr, true);
  }

  public FriendsDisplayControllerInterface CreateFriendsDisplayController(DisplayCallbackInterface callback) {
    long cPtr = PlaygroundJNI.DisplayControllerFactoryInterface_CreateFriendsDisplayController(swigCPtr, this, DisplayCallbackInterface.getCPtr(callback), callback);
    // The controller is wrapped with ownership false, so deleting or collecting it never frees the
    // native controller.
    return (cPtr == 0) ? null : new FriendsDisplayControllerInterface(cPtr, false);
  }

  public AuthenticationDisplayControllerInterface CreateAuthenticationDisplayController(DisplayCallbackInterface callback) {
    long cPtr = PlaygroundJNI.DisplayControllerFactoryInterface_CreateAuthenticationDisplayController(swigCPtr, this, DisplayCallbackInterface.getCPtr(callback), callback);
    return (cPtr == 0) ? null : new AuthenticationDisplayControllerInterface(cPtr, false);
  }

  public DisplayControllerFactoryInterface() {
    this(PlaygroundJNI.new_DisplayControllerFactoryInterface(), true);
    // Must run after this(...), because it passes the swigCPtr and swigCMemOwn values that call
    // stored.
    PlaygroundJNI.DisplayControllerFactoryInterface_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
