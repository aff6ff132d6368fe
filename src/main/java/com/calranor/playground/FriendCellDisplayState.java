/*
 * Lists the display states of a friend cell with codes 0 through 4 in declaration order, from
 * kDefault to kDeniedFriendRequest, and maps codes back to constants.
 */
package com.calranor.playground;

@SuppressWarnings("unchecked")
public enum FriendCellDisplayState {
  kDefault,
  kSentFriendRequest,
  kCanceledFriendRequest,
  kAcceptedFriendRequest,
  kDeniedFriendRequest;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * A code equal to its array index returns at once, so 3 gives kAcceptedFriendRequest; -1 or 5
   * finds no match and throws IllegalArgumentException.
   */
  public static FriendCellDisplayState swigToEnum(int swigValue) {
    FriendCellDisplayState[] swigValues = FriendCellDisplayState.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (FriendCellDisplayState swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + FriendCellDisplayState.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private FriendCellDisplayState() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * The explicit-value constructors reset the counter to value plus one so later implicit
   * constants continue from there; every constant here uses the no-argument form instead.
   */
  @SuppressWarnings("unused")
  private FriendCellDisplayState(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private FriendCellDisplayState(FriendCellDisplayState swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
