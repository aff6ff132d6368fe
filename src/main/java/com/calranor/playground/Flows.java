/*
 * Lists the flow kinds with the integer codes exchanged with native code: kAuthenticationFlow is 0
 * and kFriendsFlow is 1, assigned in declaration order by the no-argument constructor.
 */
package com.calranor.playground;

@SuppressWarnings("unchecked")
public enum Flows {
  kAuthenticationFlow,
  kFriendsFlow;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the value as an array index first and then scans: swigToEnum(1) hits kFriendsFlow
   * directly, while 5 fails both checks and throws IllegalArgumentException.
   */
  public static Flows swigToEnum(int swigValue) {
    Flows[] swigValues = Flows.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (Flows swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + Flows.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private Flows() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private Flows(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private Flows(Flows swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class because an enum constructor may not read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
