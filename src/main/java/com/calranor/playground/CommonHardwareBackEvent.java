/*
 * Wraps a native back-key event made from an int action; the public constructor creates it owned
 * and delete frees it once, then calls the base delete.
 */
package com.calranor.playground;

/**
 * The hardware back key was pressed; carries the skin's back action.
 */
public class CommonHardwareBackEvent extends DisplayEvent {
  private long swigCPtr;

  protected CommonHardwareBackEvent(long cPtr, boolean cMemoryOwn) {
    super(PlaygroundJNI.CommonHardwareBackEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CommonHardwareBackEvent obj) {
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
        PlaygroundJNI.delete_CommonHardwareBackEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public CommonHardwareBackEvent(int hardwareBackAction) {
    // The action int goes to the native constructor unchanged; no range is checked here.
    this(PlaygroundJNI.new_CommonHardwareBackEvent(hardwareBackAction), true);
  }

}
