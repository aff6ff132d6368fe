/*
 * A display event carrying the e-mail to reset: the public constructor passes the string to JNI
 * and owns the new native event, while the base DisplayEvent wrapper holds the upcast pointer.
 */
package com.calranor.playground;

/**
 * The user asked for a password reset.
 */
public class ResetPasswordEvent extends DisplayEvent {
  private long swigCPtr;

  protected ResetPasswordEvent(long cPtr, boolean cMemoryOwn) {
    super(PlaygroundJNI.ResetPasswordEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ResetPasswordEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before super.delete(), so the base wrapper does not see it set.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PlaygroundJNI.delete_ResetPasswordEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public ResetPasswordEvent(String email) {
    this(PlaygroundJNI.new_ResetPasswordEvent(email), true);
  }

}
