/*
 * Wraps a native accept-or-refuse event; the public constructor creates it owned, so delete frees
 * it once and then runs the base class's delete.
 */
package com.calranor.playground;

/**
 * The user accepted or refused the terms.
 */
public class AcceptTOSEvent extends DisplayEvent {
  private long swigCPtr;

  protected AcceptTOSEvent(long cPtr, boolean cMemoryOwn) {
    super(PlaygroundJNI.AcceptTOSEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AcceptTOSEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared before the native delete so a later call, finalize or the base delete never
        // frees it again.
        swigCMemOwn = false;
        PlaygroundJNI.delete_AcceptTOSEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public AcceptTOSEvent(boolean accepted) {
    this(PlaygroundJNI.new_AcceptTOSEvent(accepted), true);
  }

}
