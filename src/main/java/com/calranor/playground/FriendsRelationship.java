/*
 * Maps friend relationship kinds to native integer codes that are distinct single bits from 0x1 to
 * 0x40, with kUnknown as 0.
 */
package com.calranor.playground;

public enum FriendsRelationship {
  kUnknown(0),
  kCurrentUser(0x1),
  kNoRelationship(0x2),
  kPendingSentInvite(0x4),
  kPendingReceivedInvite(0x8),
  kFriends(0x10),
  kRecentlyMet(0x20),
  kFirstParty(0x40);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * The index check matches only kUnknown, kCurrentUser and kNoRelationship, whose codes 0, 1 and
   * 2 equal their positions. Code 4 lands on index 4, kPendingReceivedInvite with code 8, so it
   * falls through to the scan that finds kPendingSentInvite, and code 3 throws.
   */
  public static FriendsRelationship swigToEnum(int swigValue) {
    FriendsRelationship[] swigValues = FriendsRelationship.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (FriendsRelationship swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + FriendsRelationship.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private FriendsRelationship() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private FriendsRelationship(int swigValue) {
    this.swigValue = swigValue;
    // Each explicit code resets SwigNext.next to that code plus one, and every constant here gives
    // its own code.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private FriendsRelationship(FriendsRelationship swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
