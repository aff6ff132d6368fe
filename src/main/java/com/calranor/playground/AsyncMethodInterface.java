/*
 * Wraps a native first-party call object with no public constructor or methods here; instances
 * come from native pointers and, when owning them, free the native object once in delete, then
 * zero the pointer.
 */
package com.calranor.playground;

/**
 * A first-party call handed to a first-party client.
 */
public class AsyncMethodInterface {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected AsyncMethodInterface(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AsyncMethodInterface obj) {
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
        PlaygroundJNI.delete_AsyncMethodInterface(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
