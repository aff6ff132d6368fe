/*
 * Wraps a native display event. The public constructor has PlaygroundJNI build an owned event from
 * an int type, and the protected constructor adopts an existing address.
 */
package com.calranor.playground;

/**
 * An event the display sends to the running flow, identified by its event type.
 */
public class DisplayEvent {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected DisplayEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DisplayEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Subclasses reach this through super.delete after they have released their own address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PlaygroundJNI.delete_DisplayEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public DisplayEvent(int eventType) {
    this(PlaygroundJNI.new_DisplayEvent(eventType), true);
  }

}
