/*
 * Numbers the authentication display events for native code: kOnLogin is fixed at 0x10 and each
 * later constant takes the next value, so kOnCreateAccount is 17 and kOnFirstPartyIdle is 26.
 */
package com.calranor.playground;

/**
 * Display events of the authentication flow. Values start at 0x10, after the common events.
 */
public enum AuthenticationDisplayEventType {
  kOnLogin(0x10),
  kOnCreateAccount,
  kOnForgotPassword,
  kOnAcceptWelcome,
  kOnDisplayLegalTerms,
  kOnDisplayTOU,
  kOnDisplayTOS,
  kOnDisplayPrivacyPolicies,
  kOnFirstPartyLinkAccount,
  kOnFirstPartyProcessing,
  kOnFirstPartyIdle;

  public final int swigValue() {
    return swigValue;
  }

  public static AuthenticationDisplayEventType swigToEnum(int swigValue) {
    AuthenticationDisplayEventType[] swigValues = AuthenticationDisplayEventType.class.getEnumConstants();
    // With eleven constants and values 16 to 26, no value below the length matches its index, so
    // every lookup uses the loop; 20 finds kOnDisplayLegalTerms, while 5 finds 21 at index 5 and
    // then throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AuthenticationDisplayEventType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AuthenticationDisplayEventType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private AuthenticationDisplayEventType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private AuthenticationDisplayEventType(int swigValue) {
    this.swigValue = swigValue;
    // Sets the counter past the given value, so the next constant made without one continues from
    // it.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private AuthenticationDisplayEventType(AuthenticationDisplayEventType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
