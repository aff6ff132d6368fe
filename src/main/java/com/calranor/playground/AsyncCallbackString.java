/*
 * Native callback of a string result; OnSuccess passes the string to the native callback and the
 * base class supplies the failure and cancel checks.
 */
package com.calranor.playground;

/**
 * Callback of a call that gives a string.
 */
public class AsyncCallbackString extends AsyncCallbackInterface {
  private long swigCPtr;

  protected AsyncCallbackString(long cPtr, boolean cMemoryOwn) {
    super(PlaygroundJNI.AsyncCallbackString_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AsyncCallbackString obj) {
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
        PlaygroundJNI.delete_AsyncCallbackString(swigCPtr);
      }
      swigCPtr = 0;
    }
    // By this point swigCMemOwn is false, so the base delete only zeroes its pointer instead of
    // freeing again.
    super.delete();
  }

  public void OnSuccess(String result) {
    PlaygroundJNI.AsyncCallbackString_OnSuccess(swigCPtr, this, result);
  }

}
