/*
 * Views a pending async method as a user-profiles request. IsSameType and DynamicCast check and
 * convert a generic AsyncMethodInterface, GetCallback wraps the profiles callback, and
 * getProfileIds wraps the list of ids. Each of these wrappers is made with ownership false.
 */
package com.calranor.playground;

/**
 * A request for first-party user profiles.
 */
public class FirstPartyGetUserProfiles extends AsyncMethodInterface {
  private long swigCPtr;

  protected FirstPartyGetUserProfiles(long cPtr, boolean cMemoryOwn) {
    super(PlaygroundJNI.FirstPartyGetUserProfiles_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FirstPartyGetUserProfiles obj) {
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
        PlaygroundJNI.delete_FirstPartyGetUserProfiles(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Because ownership was cleared above, the parent only zeroes its own address.
    super.delete();
  }

  public static boolean IsSameType(AsyncMethodInterface method) {
    return PlaygroundJNI.FirstPartyGetUserProfiles_IsSameType(AsyncMethodInterface.getCPtr(method), method);
  }

  public static FirstPartyGetUserProfiles DynamicCast(AsyncMethodInterface method) {
    long cPtr = PlaygroundJNI.FirstPartyGetUserProfiles_DynamicCast(AsyncMethodInterface.getCPtr(method), method);
    // A native cast result of 0 means method is not this request type, so null is returned.
    return (cPtr == 0) ? null : new FirstPartyGetUserProfiles(cPtr, false);
  }

  public AsyncCallbackUsersProfiles GetCallback() {
    return new AsyncCallbackUsersProfiles(PlaygroundJNI.FirstPartyGetUserProfiles_GetCallback(swigCPtr, this), false);
  }

  /**
   * Wrapped with ownership false, so deleting the returned list frees nothing.
   */
  public StringVector getProfileIds() {
    return new StringVector(PlaygroundJNI.FirstPartyGetUserProfiles_getProfileIds(swigCPtr, this), false);
  }

}
