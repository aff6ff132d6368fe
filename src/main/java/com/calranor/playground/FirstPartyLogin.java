/*
 * Views a pending async method as a first-party sign-in. IsSameType and DynamicCast check and
 * convert a generic AsyncMethodInterface, and GetCallback wraps the callback that takes an
 * ExternalAccountInfo. getEnvironment and getSignInAnotherUser read the request's options from the
 * native object.
 */
package com.calranor.playground;

/**
 * A first-party sign-in.
 */
public class FirstPartyLogin extends AsyncMethodInterface {
  private long swigCPtr;

  protected FirstPartyLogin(long cPtr, boolean cMemoryOwn) {
    super(PlaygroundJNI.FirstPartyLogin_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FirstPartyLogin obj) {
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
        PlaygroundJNI.delete_FirstPartyLogin(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs after this class has released its own address, so the parent finds ownership cleared
    // and frees nothing again.
    super.delete();
  }

  public static boolean IsSameType(AsyncMethodInterface method) {
    return PlaygroundJNI.FirstPartyLogin_IsSameType(AsyncMethodInterface.getCPtr(method), method);
  }

  public static FirstPartyLogin DynamicCast(AsyncMethodInterface method) {
    long cPtr = PlaygroundJNI.FirstPartyLogin_DynamicCast(AsyncMethodInterface.getCPtr(method), method);
    // Address 0 from the native cast yields null, meaning method is not a sign-in.
    return (cPtr == 0) ? null : new FirstPartyLogin(cPtr, false);
  }

  public AsyncCallbackExternalAccountInfo GetCallback() {
    return new AsyncCallbackExternalAccountInfo(PlaygroundJNI.FirstPartyLogin_GetCallback(swigCPtr, this), false);
  }

  public FirstPartyEnvironment getEnvironment() {
    // FirstPartyEnvironment.swigToEnum maps 0 to Prod and 1 to Dev, and throws
    // IllegalArgumentException for any other native value.
    return FirstPartyEnvironment.swigToEnum(PlaygroundJNI.FirstPartyLogin_getEnvironment(swigCPtr, this));
  }

  public boolean getSignInAnotherUser() {
    return PlaygroundJNI.FirstPartyLogin_getSignInAnotherUser(swigCPtr, this);
  }

}
