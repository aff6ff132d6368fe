/*
 * Numbers the authentication states 0 to 4 in declaration order, with only the counting
 * constructor, and swigToEnum maps a native int back to its constant.
 */
package com.calranor.playground;

/**
 * States of the authentication flow that TransitionToState shows.
 */
public enum AuthenticationState {
  kLanding,
  kLogin,
  kCreateAccount,
  kForgotPassword,
  kFirstPartyLogin;

  public final int swigValue() {
    return swigValue;
  }

  public static AuthenticationState swigToEnum(int swigValue) {
    AuthenticationState[] swigValues = AuthenticationState.class.getEnumConstants();
    // Every value 0 to 4 sits at its own index and returns here; other ints reach the loop, find
    // nothing and throw.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AuthenticationState swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AuthenticationState.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private AuthenticationState() {
    this.swigValue = SwigNext.next++;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
