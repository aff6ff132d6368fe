/*
 * Holds a handle to a profile and reads its avatar URL through PlaygroundJNI. delete frees the
 * handle through PlaygroundJNI only when this wrapper owns it. It always zeroes the handle, so
 * repeated calls, including the one from finalize, do nothing.
 */
package com.calranor.playground;

/**
 * The platform profile of a friend.
 */
public class UplayProfile {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected UplayProfile(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(UplayProfile obj) {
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
        PlaygroundJNI.delete_UplayProfile(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String getAvatarUrl() {
    return PlaygroundJNI.UplayProfile_getAvatarUrl(swigCPtr, this);
  }

}
