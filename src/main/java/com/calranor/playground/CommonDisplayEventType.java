/*
 * Numbers the shared display events 0 to 3 in declaration order for native code; these lie below
 * 0x10, where the authentication events begin, and swigToEnum maps a native int back.
 */
package com.calranor.playground;

/**
 * Display events every flow understands. Flow-specific events use their own ranges.
 */
public enum CommonDisplayEventType {
  kOnClose,
  kOnBack,
  kOnHardwareBack,
  kOnClosingFinished;

  public final int swigValue() {
    return swigValue;
  }

  public static CommonDisplayEventType swigToEnum(int swigValue) {
    CommonDisplayEventType[] swigValues = CommonDisplayEventType.class.getEnumConstants();
    // Value 1 sits at index 1 and returns at once; a value such as 16 misses the check and the
    // loop and throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CommonDisplayEventType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CommonDisplayEventType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CommonDisplayEventType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CommonDisplayEventType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private CommonDisplayEventType(CommonDisplayEventType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    /**
     * Outside the enum since its constructors may not read the enum's static fields.
     */
    private static int next = 0;
  }
}
