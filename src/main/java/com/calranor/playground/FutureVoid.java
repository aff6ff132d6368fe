/*
 * Polls a native asynchronous call that returns no value: success, failure, processing and
 * cancellation are each asked through JNI with this handle, and the base AsyncInterface wrapper
 * holds the upcast pointer to the same object.
 */
package com.calranor.playground;

/**
 * A native call in progress that gives no value.
 */
public class FutureVoid extends AsyncInterface {
  private long swigCPtr;

  protected FutureVoid(long cPtr, boolean cMemoryOwn) {
    // The upcast pointer goes to the base wrapper, and the inherited swigCMemOwn flag serves both
    // levels.
    super(PlaygroundJNI.FutureVoid_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FutureVoid obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is dropped before super.delete(), so the base delete sees it false once
   * delete_FutureVoid has run.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PlaygroundJNI.delete_FutureVoid(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public boolean HasSucceeded() {
    return PlaygroundJNI.FutureVoid_HasSucceeded(swigCPtr, this);
  }

  public boolean HasFailed() {
    return PlaygroundJNI.FutureVoid_HasFailed(swigCPtr, this);
  }

  public boolean IsProcessing() {
    return PlaygroundJNI.FutureVoid_IsProcessing(swigCPtr, this);
  }

  public boolean IsCanceled() {
    return PlaygroundJNI.FutureVoid_IsCanceled(swigCPtr, this);
  }

  public ErrorDetails GetError() {
    // Each call wraps the returned error as owned, so that wrapper frees it when deleted or
    // finalized.
    return new ErrorDetails(PlaygroundJNI.FutureVoid_GetError(swigCPtr, this), true);
  }

}
