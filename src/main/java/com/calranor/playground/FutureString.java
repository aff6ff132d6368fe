/*
 * Polls a native asynchronous call that yields a string: the four state checks and GetError each
 * forward this handle to JNI, while the base AsyncInterface wrapper holds the upcast pointer to
 * the same native object.
 */
package com.calranor.playground;

/**
 * A native call in progress that gives a string.
 */
public class FutureString extends AsyncInterface {
  private long swigCPtr;

  protected FutureString(long cPtr, boolean cMemoryOwn) {
    // The base wrapper gets the pointer converted to its own type, and both levels share the one
    // swigCMemOwn flag inherited from AsyncInterface.
    super(PlaygroundJNI.FutureString_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FutureString obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The shared flag is cleared before super.delete() runs, so the base wrapper's delete sees it
   * false after delete_FutureString has freed the object.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PlaygroundJNI.delete_FutureString(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public boolean HasSucceeded() {
    return PlaygroundJNI.FutureString_HasSucceeded(swigCPtr, this);
  }

  public boolean HasFailed() {
    return PlaygroundJNI.FutureString_HasFailed(swigCPtr, this);
  }

  public boolean IsProcessing() {
    return PlaygroundJNI.FutureString_IsProcessing(swigCPtr, this);
  }

  public boolean IsCanceled() {
    return PlaygroundJNI.FutureString_IsCanceled(swigCPtr, this);
  }

  public ErrorDetails GetError() {
    // The error wrapper owns its native object and frees it on delete or finalize.
    return new ErrorDetails(PlaygroundJNI.FutureString_GetError(swigCPtr, this), true);
  }

}
