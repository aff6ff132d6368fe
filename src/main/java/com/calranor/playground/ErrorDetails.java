/*
 * Wraps a native error record made of a code and a message. The public constructor builds an owned
 * record, and the code crosses to the native side as its int swigValue.
 */
package com.calranor.playground;

/**
 * Error code and message of a failed call.
 */
public class ErrorDetails {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ErrorDetails(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ErrorDetails obj) {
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
        PlaygroundJNI.delete_ErrorDetails(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * code must not be null, because swigValue() is called on it.
   */
  public ErrorDetails(ErrorCode code, String message) {
    this(PlaygroundJNI.new_ErrorDetails(code.swigValue(), message), true);
  }

  /**
   * Reads the native int on each call and converts it through ErrorCode.swigToEnum.
   */
  public ErrorCode getCode() {
    return ErrorCode.swigToEnum(PlaygroundJNI.ErrorDetails_getCode(swigCPtr, this));
  }

  public void setCode(ErrorCode value) {
    PlaygroundJNI.ErrorDetails_setCode(swigCPtr, this, value.swigValue());
  }

}
