/*
 * Static access to native process-wide services; the one exposed here returns the secret-value
 * store, and the class has no public constructor.
 */
package com.calranor.playground;

/**
 * Access to the SDK's process-wide services.
 */
public class NativeSingletons {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected NativeSingletons(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NativeSingletons obj) {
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
        PlaygroundJNI.delete_NativeSingletons(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static SecureInfoManagerInterface GetSecureInfoManager() {
    long cPtr = PlaygroundJNI.NativeSingletons_GetSecureInfoManager();
    // Null when native code returns no manager; otherwise a new non-owning wrapper, so deleting it
    // leaves the native manager in place.
    return (cPtr == 0) ? null : new SecureInfoManagerInterface(cPtr, false);
  }

}
