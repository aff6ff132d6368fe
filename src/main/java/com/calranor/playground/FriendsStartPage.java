/*
 * Lists the pages the friends screen can open on, with native codes 0, 1 and 2.
 */
package com.calranor.playground;

public enum FriendsStartPage {
  kAllFriends(0),
  kRequests(1),
  kSuggestions(2);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Codes equal positions here, so any valid code returns from the index check; the scan runs only
   * for a code outside 0 to 2, and then throws.
   */
  public static FriendsStartPage swigToEnum(int swigValue) {
    FriendsStartPage[] swigValues = FriendsStartPage.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (FriendsStartPage swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + FriendsStartPage.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private FriendsStartPage() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private FriendsStartPage(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private FriendsStartPage(FriendsStartPage swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Holds the running code for the constructors because an enum constructor cannot read the enum's
   * own static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
