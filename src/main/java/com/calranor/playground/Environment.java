/*
 * Maps native ints to environment constants. kProd and kDev take 0 and 1 from the SwigNext counter
 * in declaration order, and swigToEnum turns an int back into a constant.
 */
package com.calranor.playground;

/**
 * Environment of the platform services a session runs on.
 */
public enum Environment {
  kProd,
  kDev;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * First tries the value as an array index (1 gives kDev), then scans every constant, and throws
   * IllegalArgumentException when nothing matches, for example for -1 or 2.
   */
  public static Environment swigToEnum(int swigValue) {
    Environment[] swigValues = Environment.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (Environment swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + Environment.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private Environment() {
    // Each constant declared without an argument takes the next counter value, so the declaration
    // order sets the values.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private Environment(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private Environment(Environment swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
