/*
 * Native callback of a call with no result; OnSuccess only signals completion to the native
 * callback, and the base class supplies OnFailed and IsCanceled.
 */
package com.calranor.playground;

/**
 * Callback of a call that gives no value.
 */
public class AsyncCallbackVoid extends AsyncCallbackInterface {
  private long swigCPtr;

  protected AsyncCallbackVoid(long cPtr, boolean cMemoryOwn) {
    super(PlaygroundJNI.AsyncCallbackVoid_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AsyncCallbackVoid obj) {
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
        PlaygroundJNI.delete_AsyncCallbackVoid(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs after ownership is cleared, so the base only zeroes its pointer and the native callback
    // is freed once.
    super.delete();
  }

  public void OnSuccess() {
    PlaygroundJNI.AsyncCallbackVoid_OnSuccess(swigCPtr, this);
  }

}
