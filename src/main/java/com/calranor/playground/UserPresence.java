/*
 * Holds a handle to a presence object and offers only its release. delete, also reached from
 * finalize, frees it through PlaygroundJNI when it is owned. It then zeroes the handle, so a
 * second call does nothing.
 */
package com.calranor.playground;

/**
 * Presence of a first-party user.
 */
public class UserPresence {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected UserPresence(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(UserPresence obj) {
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
        PlaygroundJNI.delete_UserPresence(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
