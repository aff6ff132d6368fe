/*
 * Views a pending async method as a first-party sign-out. IsSameType and DynamicCast check and
 * convert a generic AsyncMethodInterface, and GetCallback wraps a callback that takes no result.
 * Both wrappers returned here have ownership false.
 */
package com.calranor.playground;

/**
 * A first-party sign-out.
 */
public class FirstPartyLogout extends AsyncMethodInterface {
  private long swigCPtr;

  protected FirstPartyLogout(long cPtr, boolean cMemoryOwn) {
    super(PlaygroundJNI.FirstPartyLogout_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FirstPartyLogout obj) {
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
        PlaygroundJNI.delete_FirstPartyLogout(swigCPtr);
      }
      swigCPtr = 0;
    }
    // The parent sees ownership already cleared, so it only zeroes its address.
    super.delete();
  }

  public static boolean IsSameType(AsyncMethodInterface method) {
    return PlaygroundJNI.FirstPartyLogout_IsSameType(AsyncMethodInterface.getCPtr(method), method);
  }

  public static FirstPartyLogout DynamicCast(AsyncMethodInterface method) {
    long cPtr = PlaygroundJNI.FirstPartyLogout_DynamicCast(AsyncMethodInterface.getCPtr(method), method);
    // Returns null when the native cast gives 0, meaning method is some other request.
    return (cPtr == 0) ? null : new FirstPartyLogout(cPtr, false);
  }

  public AsyncCallbackVoid GetCallback() {
    return new AsyncCallbackVoid(PlaygroundJNI.FirstPartyLogout_GetCallback(swigCPtr, this), false);
  }

}
