/*
 * Result slot for a secure-info look-up: the caller builds an owned empty one, passes it to
 * SecureInfoManagerInterface.Find, then reads getIsSuccess.
 */
package com.calranor.playground;

/**
 * Result of a secure-info look-up.
 */
public class SecureInfo {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected SecureInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SecureInfo obj) {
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
        PlaygroundJNI.delete_SecureInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SecureInfo() {
    this(PlaygroundJNI.new_SecureInfo(), true);
  }

  public boolean getIsSuccess() {
    // Reads the native success flag of this result.
    return PlaygroundJNI.SecureInfo_getIsSuccess(swigCPtr, this);
  }

}
