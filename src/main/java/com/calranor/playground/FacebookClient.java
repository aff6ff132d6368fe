/*
 * Holds the address of a native Facebook client and frees it on delete or finalize when it owns
 * it. It has no public constructor, so instances come only from code that already has an address.
 */
package com.calranor.playground;

/**
 * The SDK's Facebook client.
 */
public class FacebookClient {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected FacebookClient(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FacebookClient obj) {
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
        PlaygroundJNI.delete_FacebookClient(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
