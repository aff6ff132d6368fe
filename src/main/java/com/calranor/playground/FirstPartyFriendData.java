/*
 * Wraps a native friend record. The getters read the account type, user name and account name from
 * the native object, and AccountType.swigToEnum turns the type's int into a constant.
 */
package com.calranor.playground;

/**
 * The first-party identity of a friend.
 */
public class FirstPartyFriendData {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  /**
   * FirstPartyFriendDataVector.get wraps its elements with ownership false, so deleting such an
   * element frees nothing.
   */
  protected FirstPartyFriendData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FirstPartyFriendData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PlaygroundJNI.delete_FirstPartyFriendData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public AccountType GetAccountType() {
    return AccountType.swigToEnum(PlaygroundJNI.FirstPartyFriendData_GetAccountType(swigCPtr, this));
  }

  public String GetUsername() {
    return PlaygroundJNI.FirstPartyFriendData_GetUsername(swigCPtr, this);
  }

  public String GetAccountName() {
    return PlaygroundJNI.FirstPartyFriendData_GetAccountName(swigCPtr, this);
  }

}
