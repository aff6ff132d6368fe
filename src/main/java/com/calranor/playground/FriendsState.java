/*
 * Names the friends screen states with native codes counting up from 5, so kFriendsSuggestions is
 * 6 and kFirstPartyFriendsImported is 14.
 */
package com.calranor.playground;

public enum FriendsState {
  kAllFriends(5),
  kFriendsSuggestions,
  kFriendRequests,
  kFriendRequestsReceived,
  kFriendRequestsSent,
  kFriendRecentlyMet,
  kFriendsSearch,
  kFriendCard,
  kFriendProfile,
  kFirstPartyFriendsImported;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * The 10 constants have codes 5 to 14, and any code under 10 finds a constant at that index
   * whose code is 5 higher, so the index check never matches; lookups scan, and codes outside 5 to
   * 14 throw.
   */
  public static FriendsState swigToEnum(int swigValue) {
    FriendsState[] swigValues = FriendsState.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (FriendsState swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + FriendsState.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private FriendsState() {
    // A bare constant takes the running code and advances it, continuing the chain from
    // kAllFriends's explicit 5.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private FriendsState(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private FriendsState(FriendsState swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
