/*
 * Wraps a native pending operation that yields an ExternalAccountInfo, exposing its status checks,
 * wait, cancel and result through PlaygroundJNI. It keeps its own pointer, while the
 * AsyncInterface base is built from the upcast pointer. delete releases this type's native object
 * before handing over to the base class. Status and result calls go to native code on each call,
 * and nothing is cached in Java.
 */
package com.calranor.playground;

public class FutureBaseExternalAccountInfo extends AsyncInterface {
  private long swigCPtr;

  protected FutureBaseExternalAccountInfo(long cPtr, boolean cMemoryOwn) {
    super(PlaygroundJNI.FutureBaseExternalAccountInfo_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FutureBaseExternalAccountInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clears the inherited ownership flag before the native delete and zeroes swigCPtr, so a second
   * call or a later finalize does not release again; super.delete() then runs with the flag
   * already false.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PlaygroundJNI.delete_FutureBaseExternalAccountInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public FutureBaseExternalAccountInfo() {
    this(PlaygroundJNI.new_FutureBaseExternalAccountInfo__SWIG_0(), true);
  }

  /**
   * getCPtr maps a null other to 0, so the native constructor receives a zero pointer.
   */
  public FutureBaseExternalAccountInfo(FutureBaseExternalAccountInfo other) {
    this(PlaygroundJNI.new_FutureBaseExternalAccountInfo__SWIG_1(FutureBaseExternalAccountInfo.getCPtr(other), other), true);
  }

  public boolean HasSucceeded() {
    return PlaygroundJNI.FutureBaseExternalAccountInfo_HasSucceeded(swigCPtr, this);
  }

  public boolean HasFailed() {
    return PlaygroundJNI.FutureBaseExternalAccountInfo_HasFailed(swigCPtr, this);
  }

  /**
   * The returned wrapper is marked as owning its native object, so its delete or finalize destroys
   * that object; GetResult works the same way.
   */
  public ErrorDetails GetError() {
    return new ErrorDetails(PlaygroundJNI.FutureBaseExternalAccountInfo_GetError(swigCPtr, this), true);
  }

  public boolean IsCanceled() {
    return PlaygroundJNI.FutureBaseExternalAccountInfo_IsCanceled(swigCPtr, this);
  }

  public boolean IsProcessing() {
    return PlaygroundJNI.FutureBaseExternalAccountInfo_IsProcessing(swigCPtr, this);
  }

  public boolean Wait(long timeout_ms) {
    return PlaygroundJNI.FutureBaseExternalAccountInfo_Wait(swigCPtr, this, timeout_ms);
  }

  public void Cancel() {
    PlaygroundJNI.FutureBaseExternalAccountInfo_Cancel(swigCPtr, this);
  }

  public String GetDescription() {
    return PlaygroundJNI.FutureBaseExternalAccountInfo_GetDescription(swigCPtr, this);
  }

  public boolean IsValid() {
    return PlaygroundJNI.FutureBaseExternalAccountInfo_IsValid(swigCPtr, this);
  }

  public ExternalAccountInfo GetResult() {
    return new ExternalAccountInfo(PlaygroundJNI.FutureBaseExternalAccountInfo_GetResult(swigCPtr, this), true);
  }

}
