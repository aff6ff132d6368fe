/*
 * Maps native ints to Prod and Dev, which take 0 and 1 from the SwigNext counter in declaration
 * order. swigValue and swigToEnum convert in the two directions.
 */
package com.calranor.playground;

/**
 * Backend environment the first-party clients sign in against.
 */
public enum FirstPartyEnvironment {
  Prod,
  Dev;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the value as an index first (0 gives Prod), then scans every constant, and throws
   * IllegalArgumentException for any other value, such as 2.
   */
  public static FirstPartyEnvironment swigToEnum(int swigValue) {
    FirstPartyEnvironment[] swigValues = FirstPartyEnvironment.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (FirstPartyEnvironment swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + FirstPartyEnvironment.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private FirstPartyEnvironment() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private FirstPartyEnvironment(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private FirstPartyEnvironment(FirstPartyEnvironment swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  /**
   * The int sent to and received from the native side; set once in the constructor.
   */
  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
