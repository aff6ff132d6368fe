/*
 * Wraps a native event carrying the chosen account type as its int; the public constructor creates
 * it owned and delete frees it once before the base delete.
 */
package com.calranor.playground;

/**
 * The user chose to connect with a first party.
 */
public class ConnectWithFirstPartyEvent extends DisplayEvent {
  private long swigCPtr;

  protected ConnectWithFirstPartyEvent(long cPtr, boolean cMemoryOwn) {
    super(PlaygroundJNI.ConnectWithFirstPartyEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ConnectWithFirstPartyEvent obj) {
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
        PlaygroundJNI.delete_ConnectWithFirstPartyEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public ConnectWithFirstPartyEvent(AccountType accountType) {
    // A null accountType throws NullPointerException here, before any native object is made.
    this(PlaygroundJNI.new_ConnectWithFirstPartyEvent(accountType.swigValue()), true);
  }

}
