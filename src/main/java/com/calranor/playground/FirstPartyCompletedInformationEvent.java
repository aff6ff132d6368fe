/*
 * A DisplayEvent subtype built from an AccountInfoCreation. The constructor passes its address
 * through an upcast call to the DisplayEvent constructor and keeps the original address in its own
 * swigCPtr.
 */
package com.calranor.playground;

/**
 * The user completed the account data after a first-party login.
 */
public class FirstPartyCompletedInformationEvent extends DisplayEvent {
  /**
   * Hides DisplayEvent's private field: this one holds the subtype's address, while the parent
   * holds the upcast address.
   */
  private long swigCPtr;

  protected FirstPartyCompletedInformationEvent(long cPtr, boolean cMemoryOwn) {
    super(PlaygroundJNI.FirstPartyCompletedInformationEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FirstPartyCompletedInformationEvent obj) {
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
        PlaygroundJNI.delete_FirstPartyCompletedInformationEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs after this class has freed its object and cleared swigCMemOwn, so the parent only
    // zeroes its own address and nothing is freed twice.
    super.delete();
  }

  public FirstPartyCompletedInformationEvent(AccountInfoCreation accountInfo) {
    this(PlaygroundJNI.new_FirstPartyCompletedInformationEvent(AccountInfoCreation.getCPtr(accountInfo), accountInfo), true);
  }

}
