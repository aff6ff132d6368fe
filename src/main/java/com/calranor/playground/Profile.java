/*
 * Wraps a native profile and exposes only its user id.
 */
package com.calranor.playground;

/**
 * A platform profile.
 */
public class Profile {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Profile(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Profile obj) {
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
        PlaygroundJNI.delete_Profile(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Guid getUserId() {
    // Returns a borrowed Guid whose delete never frees the native id, unlike a Guid built from a
    // string.
    return new Guid(PlaygroundJNI.Profile_getUserId(swigCPtr, this), false);
  }

}
