/*
 * Views a pending async method as a friends-list request. IsSameType tests a generic
 * AsyncMethodInterface, DynamicCast wraps it as this type or returns null, and GetCallback and
 * getProfileId read the request. The wrappers from DynamicCast and GetCallback are made with
 * ownership false, so deleting them frees nothing.
 */
package com.calranor.playground;

/**
 * A request for a first-party friends list.
 */
public class FirstPartyGetFriends extends AsyncMethodInterface {
  /**
   * Address of the subtype, kept apart from the upcast address that AsyncMethodInterface holds.
   */
  private long swigCPtr;

  protected FirstPartyGetFriends(long cPtr, boolean cMemoryOwn) {
    super(PlaygroundJNI.FirstPartyGetFriends_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FirstPartyGetFriends obj) {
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
        PlaygroundJNI.delete_FirstPartyGetFriends(swigCPtr);
      }
      swigCPtr = 0;
    }
    // By this point swigCMemOwn is already false, so the parent only zeroes its address.
    super.delete();
  }

  public static boolean IsSameType(AsyncMethodInterface method) {
    return PlaygroundJNI.FirstPartyGetFriends_IsSameType(AsyncMethodInterface.getCPtr(method), method);
  }

  public static FirstPartyGetFriends DynamicCast(AsyncMethodInterface method) {
    long cPtr = PlaygroundJNI.FirstPartyGetFriends_DynamicCast(AsyncMethodInterface.getCPtr(method), method);
    // A native cast result of 0 means method is not a friends request, and null is returned.
    return (cPtr == 0) ? null : new FirstPartyGetFriends(cPtr, false);
  }

  public AsyncCallbackUsersProfiles GetCallback() {
    return new AsyncCallbackUsersProfiles(PlaygroundJNI.FirstPartyGetFriends_GetCallback(swigCPtr, this), false);
  }

  public String getProfileId() {
    return PlaygroundJNI.FirstPartyGetFriends_getProfileId(swigCPtr, this);
  }

}
