/*
 * Wraps a native event built from the submitted account record; the public constructor creates it
 * owned, and delete frees it once before the base delete.
 */
package com.calranor.playground;

/**
 * The user submitted the account creation form.
 */
public class CreateUplayAccountEvent extends DisplayEvent {
  private long swigCPtr;

  protected CreateUplayAccountEvent(long cPtr, boolean cMemoryOwn) {
    super(PlaygroundJNI.CreateUplayAccountEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CreateUplayAccountEvent obj) {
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
        PlaygroundJNI.delete_CreateUplayAccountEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public CreateUplayAccountEvent(AccountInfoCreation accountInfo) {
    // Passes the record's native pointer, 0 for null, with the record itself; the new event gets
    // its own owned native object.
    this(PlaygroundJNI.new_CreateUplayAccountEvent(AccountInfoCreation.getCPtr(accountInfo), accountInfo), true);
  }

}
