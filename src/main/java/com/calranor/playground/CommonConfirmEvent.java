/*
 * Wraps a native confirm event built from a boolean; the public constructor makes it owned and
 * delete frees it once before the base class's delete.
 */
package com.calranor.playground;

/**
 * The user confirmed an error.
 */
public class CommonConfirmEvent extends DisplayEvent {
  private long swigCPtr;

  protected CommonConfirmEvent(long cPtr, boolean cMemoryOwn) {
    super(PlaygroundJNI.CommonConfirmEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CommonConfirmEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared before the native delete so finalize or a second delete cannot free it again.
        swigCMemOwn = false;
        PlaygroundJNI.delete_CommonConfirmEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public CommonConfirmEvent(boolean confirmed) {
    this(PlaygroundJNI.new_CommonConfirmEvent(confirmed), true);
  }

}
