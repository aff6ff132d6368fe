/*
 * Holds a handle to the native profile client with only lifecycle control: it is built from a
 * native pointer, and delete frees the native object only while this wrapper owns it.
 */
package com.calranor.playground;

/**
 * The SDK's profile client.
 */
public class ProfileClient {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ProfileClient(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ProfileClient obj) {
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
        PlaygroundJNI.delete_ProfileClient(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
