/*
 * Wraps a native token built from a user id and an account type. The type crosses as its int
 * swigValue, and the wrapper owns the native object.
 */
package com.calranor.playground;

/**
 * A first-party identity handed to a login instead of a password.
 */
public class ExternalToken {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ExternalToken(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ExternalToken obj) {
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
        PlaygroundJNI.delete_ExternalToken(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * accountType must not be null, because swigValue() is called on it.
   */
  public ExternalToken(String userId, AccountType accountType) {
    this(PlaygroundJNI.new_ExternalToken(userId, accountType.swigValue()), true);
  }

}
