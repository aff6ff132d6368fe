/*
 * Holds a native account record and exposes each field through a getter and setter that call
 * straight into native code with the stored pointer. The public constructor makes an owned record;
 * delete frees it once and zeroes the pointer, after which the accessors pass a zero pointer.
 */
package com.calranor.playground;

/**
 * The data of an account being created or prefilled.
 */
public class AccountInfoCreation {
  private long swigCPtr;
  /**
   * True when this wrapper must free the native record; wrappers made with false leave that to the
   * native side.
   */
  protected boolean swigCMemOwn;

  protected AccountInfoCreation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AccountInfoCreation obj) {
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
        PlaygroundJNI.delete_AccountInfoCreation(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public AccountInfoCreation() {
    this(PlaygroundJNI.new_AccountInfoCreation(), true);
  }

  public void setEmail(String value) {
    // Passing this with the pointer keeps the wrapper reachable during the call, so finalize
    // cannot free the record mid-call.
    PlaygroundJNI.AccountInfoCreation_setEmail(swigCPtr, this, value);
  }

  public String getEmail() {
    return PlaygroundJNI.AccountInfoCreation_getEmail(swigCPtr, this);
  }

  public void setPassword(String value) {
    PlaygroundJNI.AccountInfoCreation_setPassword(swigCPtr, this, value);
  }

  public String getPassword() {
    return PlaygroundJNI.AccountInfoCreation_getPassword(swigCPtr, this);
  }

  public void setDateOfBirth(DateTime value) {
    PlaygroundJNI.AccountInfoCreation_setDateOfBirth(swigCPtr, this, DateTime.getCPtr(value), value);
  }

  public DateTime getDateOfBirth() {
    // The returned wrapper is made with ownership false, so deleting or finalizing it never frees
    // the native date.
    return new DateTime(PlaygroundJNI.AccountInfoCreation_getDateOfBirth(swigCPtr, this), false);
  }

  public void setNameOnPlatform(String value) {
    PlaygroundJNI.AccountInfoCreation_setNameOnPlatform(swigCPtr, this, value);
  }

  public String getNameOnPlatform() {
    return PlaygroundJNI.AccountInfoCreation_getNameOnPlatform(swigCPtr, this);
  }

  public void setArePoliciesAccepted(boolean value) {
    PlaygroundJNI.AccountInfoCreation_setArePoliciesAccepted(swigCPtr, this, value);
  }

  public boolean getArePoliciesAccepted() {
    return PlaygroundJNI.AccountInfoCreation_getArePoliciesAccepted(swigCPtr, this);
  }

}
