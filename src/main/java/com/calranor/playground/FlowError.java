/*
 * Wraps a native flow error behind read-only getters. Enum-valued fields cross as ints and are
 * turned into ErrorDisplayType, Field and ErrorCode by each type's swigToEnum. The nested enums
 * number their constants from 0 in declaration order, each through its own SwigNext counter.
 */
package com.calranor.playground;

/**
 * An error a flow reports to its display.
 */
public class FlowError {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected FlowError(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FlowError obj) {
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
        PlaygroundJNI.delete_FlowError(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Throws IllegalArgumentException if the native int is anything other than 0 or 1.
   */
  public FlowError.ErrorDisplayType getDisplayType() {
    return FlowError.ErrorDisplayType.swigToEnum(PlaygroundJNI.FlowError_getDisplayType(swigCPtr, this));
  }

  /**
   * Native ints 0 to 4 map to kNone through kOther; any other value throws
   * IllegalArgumentException.
   */
  public FlowError.Field getField() {
    return FlowError.Field.swigToEnum(PlaygroundJNI.FlowError_getField(swigCPtr, this));
  }

  public ErrorCode getCode() {
    return ErrorCode.swigToEnum(PlaygroundJNI.FlowError_getCode(swigCPtr, this));
  }

  public String getDescriptionLocalizationKey() {
    return PlaygroundJNI.FlowError_getDescriptionLocalizationKey(swigCPtr, this);
  }

  /**
   * Read from the native object on each call; nothing is cached on the Java side.
   */
  public boolean getFlowNeedsErrorConfirmed() {
    return PlaygroundJNI.FlowError_getFlowNeedsErrorConfirmed(swigCPtr, this);
  }

  /**
   * Where an error is shown: BAR_ERROR_DISPLAY is 0 and PAGE_ERROR_DISPLAY is 1.
   */
  public enum ErrorDisplayType {
    BAR_ERROR_DISPLAY,
    PAGE_ERROR_DISPLAY;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Uses the value as an index when it fits and matches (1 gives PAGE_ERROR_DISPLAY), otherwise
     * scans every constant, and throws IllegalArgumentException when none matches.
     */
    public static ErrorDisplayType swigToEnum(int swigValue) {
      ErrorDisplayType[] swigValues = ErrorDisplayType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (ErrorDisplayType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + ErrorDisplayType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private ErrorDisplayType() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private ErrorDisplayType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private ErrorDisplayType(ErrorDisplayType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * Each nested enum has its own counter, so Field starts again at 0 no matter how many
     * ErrorDisplayType constants there are.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * Which input field an error points at: kNone is 0, kEmail 1, kPassword 2, kAge 3 and kOther 4.
   */
  public enum Field {
    kNone,
    kEmail,
    kPassword,
    kAge,
    kOther;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * For example, 3 passes the index check and gives kAge, while 5 fails both the index check and
     * the scan and throws.
     */
    public static Field swigToEnum(int swigValue) {
      Field[] swigValues = Field.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Field swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Field.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Field() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Field(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Field(Field swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

}
