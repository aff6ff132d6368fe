/*
 * Wraps a native date-time. The public constructor asks PlaygroundJNI to build one from the six
 * fields and keeps ownership, so delete or finalize frees it.
 */
package com.calranor.playground;

/**
 * A calendar date and time of day.
 */
public class DateTime {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  /**
   * Adopts an existing native address. With cMemoryOwn set to false, freeing the object is left to
   * whoever already owns it.
   */
  protected DateTime(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DateTime obj) {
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
        PlaygroundJNI.delete_DateTime(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public DateTime(int year, short month, short day, short hour, short minute, short second) {
    this(PlaygroundJNI.new_DateTime(year, month, day, hour, minute, second), true);
  }

  public int GetYear() {
    return PlaygroundJNI.DateTime_GetYear(swigCPtr, this);
  }

  public boolean IsValid() {
    return PlaygroundJNI.DateTime_IsValid(swigCPtr, this);
  }

}
