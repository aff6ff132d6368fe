/*
 * Wraps a native elapsed-time value that is held by its address in swigCPtr. IsValid and each
 * getter pass that address and this wrapper to PlaygroundJNI and return the native result
 * unchanged.
 */
package com.calranor.playground;

/**
 * An elapsed time broken down into years, months, days, hours and minutes.
 */
public class DateRange {
  private long swigCPtr;
  /**
   * True while this wrapper must free the native object. delete clears it before freeing, so the
   * object is freed at most once.
   */
  protected boolean swigCMemOwn;

  protected DateRange(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DateRange obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Calling this more than once is harmless: after the first call swigCPtr is 0, so later calls,
   * including the one from finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PlaygroundJNI.delete_DateRange(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean IsValid() {
    return PlaygroundJNI.DateRange_IsValid(swigCPtr, this);
  }

  public short GetYear() {
    return PlaygroundJNI.DateRange_GetYear(swigCPtr, this);
  }

  public short GetMonth() {
    return PlaygroundJNI.DateRange_GetMonth(swigCPtr, this);
  }

  public short GetDay() {
    return PlaygroundJNI.DateRange_GetDay(swigCPtr, this);
  }

  public short GetHour() {
    return PlaygroundJNI.DateRange_GetHour(swigCPtr, this);
  }

  public short GetMinute() {
    return PlaygroundJNI.DateRange_GetMinute(swigCPtr, this);
  }

}
