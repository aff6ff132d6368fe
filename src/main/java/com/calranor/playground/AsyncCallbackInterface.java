/*
 * Base wrapper of the native callbacks: OnFailed forwards an error and IsCanceled asks the native
 * callback whether the call was canceled. Subclasses add OnSuccess and share swigCMemOwn, which
 * their delete clears before calling this delete.
 */
package com.calranor.playground;

/**
 * Where a first-party client reports the outcome of a call.
 */
public class AsyncCallbackInterface {
  private long swigCPtr;
  /**
   * Protected so subclasses read and clear the same flag.
   */
  protected boolean swigCMemOwn;

  protected AsyncCallbackInterface(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AsyncCallbackInterface obj) {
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
        PlaygroundJNI.delete_AsyncCallbackInterface(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void OnFailed(ErrorDetails error) {
    PlaygroundJNI.AsyncCallbackInterface_OnFailed(swigCPtr, this, ErrorDetails.getCPtr(error), error);
  }

  public boolean IsCanceled() {
    return PlaygroundJNI.AsyncCallbackInterface_IsCanceled(swigCPtr, this);
  }

}
