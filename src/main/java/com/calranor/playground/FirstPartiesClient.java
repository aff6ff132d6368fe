/*
 * Wraps a native registry of first-party clients. Register hands over a FirstPartyClientInterface
 * as both its address and the object, and Unregister removes a client by an int id, the same type
 * that FirstPartyClientInterface.GetId returns.
 */
package com.calranor.playground;

/**
 * Registers the first-party clients the SDK calls for first-party work.
 */
public class FirstPartiesClient {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected FirstPartiesClient(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FirstPartiesClient obj) {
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
        PlaygroundJNI.delete_FirstPartiesClient(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void Register(FirstPartyClientInterface client) {
    PlaygroundJNI.FirstPartiesClient_Register(swigCPtr, this, FirstPartyClientInterface.getCPtr(client), client);
  }

  /**
   * Only the id is sent, so no client object is needed to unregister.
   */
  public void Unregister(int firstPartyId) {
    PlaygroundJNI.FirstPartiesClient_Unregister(swigCPtr, this, firstPartyId);
  }

}
