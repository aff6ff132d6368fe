/*
 * Views a pending async method as a token request. IsSameType and DynamicCast check and convert a
 * generic AsyncMethodInterface, GetCallback wraps the string callback, and getForceRefresh reads
 * the request flag. The wrappers they return are made with ownership false.
 */
package com.calranor.playground;

/**
 * A request for the first-party access token.
 */
public class FirstPartyGetToken extends AsyncMethodInterface {
  private long swigCPtr;

  protected FirstPartyGetToken(long cPtr, boolean cMemoryOwn) {
    super(PlaygroundJNI.FirstPartyGetToken_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FirstPartyGetToken obj) {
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
        PlaygroundJNI.delete_FirstPartyGetToken(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs after this class has released its own address; the parent finds ownership already
    // cleared and only zeroes its address.
    super.delete();
  }

  public static boolean IsSameType(AsyncMethodInterface method) {
    return PlaygroundJNI.FirstPartyGetToken_IsSameType(AsyncMethodInterface.getCPtr(method), method);
  }

  public static FirstPartyGetToken DynamicCast(AsyncMethodInterface method) {
    long cPtr = PlaygroundJNI.FirstPartyGetToken_DynamicCast(AsyncMethodInterface.getCPtr(method), method);
    // Address 0 from the native cast means another type, and null is returned.
    return (cPtr == 0) ? null : new FirstPartyGetToken(cPtr, false);
  }

  public AsyncCallbackString GetCallback() {
    return new AsyncCallbackString(PlaygroundJNI.FirstPartyGetToken_GetCallback(swigCPtr, this), false);
  }

  /**
   * Read from the native request on each call; nothing is cached.
   */
  public boolean getForceRefresh() {
    return PlaygroundJNI.FirstPartyGetToken_getForceRefresh(swigCPtr, this);
  }

}
