/*
 * Native callback for a first-party sign-in, reachable only through the protected constructor;
 * OnSuccess hands the account info to the native callback, while OnFailed and IsCanceled come from
 * the base class.
 */
package com.calranor.playground;

/**
 * Callback of a first-party sign-in.
 */
public class AsyncCallbackExternalAccountInfo extends AsyncCallbackInterface {
  private long swigCPtr;

  protected AsyncCallbackExternalAccountInfo(long cPtr, boolean cMemoryOwn) {
    // The base keeps the upcast pointer for its own calls; this class keeps the original.
    super(PlaygroundJNI.AsyncCallbackExternalAccountInfo_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AsyncCallbackExternalAccountInfo obj) {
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
        PlaygroundJNI.delete_AsyncCallbackExternalAccountInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void OnSuccess(ExternalAccountInfo result) {
    PlaygroundJNI.AsyncCallbackExternalAccountInfo_OnSuccess(swigCPtr, this, ExternalAccountInfo.getCPtr(result), result);
  }

}
