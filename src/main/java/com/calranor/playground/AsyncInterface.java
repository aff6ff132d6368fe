/*
 * Wraps a native future with no public constructor or operations here; it holds the pointer and,
 * when it owns it, frees the native object once in delete, which finalize also calls.
 */
package com.calranor.playground;

/**
 * Base of every native future.
 */
public class AsyncInterface {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected AsyncInterface(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AsyncInterface obj) {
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
        PlaygroundJNI.delete_AsyncInterface(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
