/*
 * A display event carrying the account type to import friends from: the public constructor sends
 * the enum's native int to JNI and owns the new event, while the base DisplayEvent wrapper holds
 * the upcast pointer.
 */
package com.calranor.playground;

/**
 * The user asked to import friends from a first party.
 */
public class ImportWithFirstPartyEvent extends DisplayEvent {
  private long swigCPtr;

  protected ImportWithFirstPartyEvent(long cPtr, boolean cMemoryOwn) {
    super(PlaygroundJNI.ImportWithFirstPartyEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ImportWithFirstPartyEvent obj) {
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
        PlaygroundJNI.delete_ImportWithFirstPartyEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public ImportWithFirstPartyEvent(AccountType accountType) {
    // A null accountType throws NullPointerException before any native call.
    this(PlaygroundJNI.new_ImportWithFirstPartyEvent(accountType.swigValue()), true);
  }

}
