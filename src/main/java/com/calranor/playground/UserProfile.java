/*
 * Wraps one profile handle whose queries go through PlaygroundJNI, and releases it in delete only
 * when this wrapper owns it.
 */
package com.calranor.playground;

/**
 * One first-party profile, linked or not to a platform profile.
 */
public class UserProfile {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected UserProfile(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(UserProfile obj) {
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
        PlaygroundJNI.delete_UserProfile(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean HasUbiProfile() {
    return PlaygroundJNI.UserProfile_HasUbiProfile(swigCPtr, this);
  }

  public Profile GetUbiProfile() {
    // Wraps the handle PlaygroundJNI returns with the ownership flag false. A new wrapper is made
    // on every call.
    return new Profile(PlaygroundJNI.UserProfile_GetUbiProfile(swigCPtr, this), false);
  }

}
