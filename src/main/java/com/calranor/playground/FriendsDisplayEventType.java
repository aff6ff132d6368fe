/*
 * Maps friends display event kinds to the integer codes native code uses, counting up from 0x40
 * (64), so kOnFriendsSearch is 65 and kFriendsDisplayEventCount is 86.
 */
package com.calranor.playground;

public enum FriendsDisplayEventType {
  kOnFriendsMenu(0x40),
  kOnFriendsSearch,
  kOnFriendRequestsReceived,
  kOnFriendRequestsSent,
  kOnFriendRecentlyMet,
  kOnFriendCard,
  kOnFriendCustomAction,
  kOnFriendSelected,
  kOnFriendsClosed,
  kOnAcceptFriendRequests,
  kOnDeclineFriendRequests,
  kOnInviteFriendRequests,
  kOnCanceledFriendRequests,
  kOnShow,
  kOnHide,
  kOnRefresh,
  kOnAllFriends,
  kOnSuggestionsFriends,
  kOnFriendRequests,
  kOnImportFirstPartyFriends,
  kOnGetFriends,
  kOnAddMoreFriends,
  kFriendsDisplayEventCount;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Every code is 64 or more and there are only 23 constants, so the index check never matches and
   * every lookup scans all constants; an unknown code such as 3 throws IllegalArgumentException.
   */
  public static FriendsDisplayEventType swigToEnum(int swigValue) {
    FriendsDisplayEventType[] swigValues = FriendsDisplayEventType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (FriendsDisplayEventType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + FriendsDisplayEventType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private FriendsDisplayEventType() {
    // A constant without an argument takes SwigNext.next and advances it, and enum constants
    // initialize in declaration order, so each gets the previous code plus one.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private FriendsDisplayEventType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private FriendsDisplayEventType(FriendsDisplayEventType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * A nested holder is needed because an enum constructor may not read the enum's own static
   * fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
