/*
 * A display event that hands entered credentials to the native side: the public constructor passes
 * the Credentials pointer to JNI and owns the new event, while the base DisplayEvent wrapper holds
 * the upcast pointer.
 */
package com.calranor.playground;

/**
 * The user submitted the e-mail and password form.
 */
public class LoginWithUplayEvent extends DisplayEvent {
  private long swigCPtr;

  protected LoginWithUplayEvent(long cPtr, boolean cMemoryOwn) {
    super(PlaygroundJNI.LoginWithUplayEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LoginWithUplayEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before super.delete() runs, so the base wrapper sees it false.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PlaygroundJNI.delete_LoginWithUplayEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public LoginWithUplayEvent(Credentials credentials) {
    this(PlaygroundJNI.new_LoginWithUplayEvent(Credentials.getCPtr(credentials), credentials), true);
  }

}
