/*
 * Wraps a native display callback. OnDisplayEvent passes the event both as its address from
 * DisplayEvent.getCPtr and as the object, so a null event reaches the native side as address 0.
 */
package com.calranor.playground;

/**
 * Channel through which the display reports its events to the running flow.
 */
public class DisplayCallbackInterface {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected DisplayCallbackInterface(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DisplayCallbackInterface obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native callback only when this wrapper owns it; in every case it then zeroes
   * swigCPtr, so later calls pass address 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PlaygroundJNI.delete_DisplayCallbackInterface(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void OnDisplayEvent(DisplayEvent displayEvent) {
    PlaygroundJNI.DisplayCallbackInterface_OnDisplayEvent(swigCPtr, this, DisplayEvent.getCPtr(displayEvent), displayEvent);
  }

  public void UpdateFromPresentation() {
    PlaygroundJNI.DisplayCallbackInterface_UpdateFromPresentation(swigCPtr, this);
  }

}
