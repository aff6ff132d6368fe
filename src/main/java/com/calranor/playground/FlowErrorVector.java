/*
 * Wraps a native vector of flow errors through JNI: the public constructor creates and owns a new
 * native vector, add appends an error by its native pointer, and size and get read it back.
 */
package com.calranor.playground;

/**
 * A vector of flow errors.
 */
public class FlowErrorVector {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected FlowErrorVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FlowErrorVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native vector only while this wrapper owns it, then zeroes the handle, so a second
   * call such as finalize after an explicit delete does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PlaygroundJNI.delete_FlowErrorVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public FlowErrorVector() {
    this(PlaygroundJNI.new_FlowErrorVector(), true);
  }

  public long size() {
    return PlaygroundJNI.FlowErrorVector_size(swigCPtr, this);
  }

  public FlowError get(int i) {
    // The element wrapper built here does not own its native object, so deleting it never frees
    // memory.
    return new FlowError(PlaygroundJNI.FlowErrorVector_get(swigCPtr, this, i), false);
  }

  public void add(FlowError x) {
    PlaygroundJNI.FlowErrorVector_add(swigCPtr, this, FlowError.getCPtr(x), x);
  }

}
