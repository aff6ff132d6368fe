/*
 * Views a pending async method as a presence request. IsSameType and DynamicCast check and convert
 * a generic AsyncMethodInterface, GetCallback wraps the profiles callback, and getProfileIds wraps
 * the requested id list. Every wrapper returned here has ownership false, so deleting it frees
 * nothing.
 */
package com.calranor.playground;

/**
 * A request for first-party user presence.
 */
public class FirstPartyGetUserPresence extends AsyncMethodInterface {
  private long swigCPtr;

  protected FirstPartyGetUserPresence(long cPtr, boolean cMemoryOwn) {
    super(PlaygroundJNI.FirstPartyGetUserPresence_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FirstPartyGetUserPresence obj) {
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
        PlaygroundJNI.delete_FirstPartyGetUserPresence(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Called last so that the subtype's object is released first; the parent then sees ownership
    // already cleared.
    super.delete();
  }

  public static boolean IsSameType(AsyncMethodInterface method) {
    return PlaygroundJNI.FirstPartyGetUserPresence_IsSameType(AsyncMethodInterface.getCPtr(method), method);
  }

  public static FirstPartyGetUserPresence DynamicCast(AsyncMethodInterface method) {
    long cPtr = PlaygroundJNI.FirstPartyGetUserPresence_DynamicCast(AsyncMethodInterface.getCPtr(method), method);
    // Returns null when the native cast gives 0, meaning method is some other request.
    return (cPtr == 0) ? null : new FirstPartyGetUserPresence(cPtr, false);
  }

  public AsyncCallbackUsersProfiles GetCallback() {
    return new AsyncCallbackUsersProfiles(PlaygroundJNI.FirstPartyGetUserPresence_GetCallback(swigCPtr, this), false);
  }

  /**
   * The list is wrapped without ownership, so deleting the returned vector frees nothing.
   */
  public StringVector getProfileIds() {
    return new StringVector(PlaygroundJNI.FirstPartyGetUserPresence_getProfileIds(swigCPtr, this), false);
  }

}
