/*
 * Wraps a string vector reached through a long handle, with every read sent to PlaygroundJNI along
 * with that handle. delete, called directly or from finalize, releases the vector once and only if
 * this wrapper owns it. It then zeroes the handle so that later calls do nothing.
 */
package com.calranor.playground;

/**
 * A vector of strings.
 */
public class StringVector {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected StringVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(StringVector obj) {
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
        PlaygroundJNI.delete_StringVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean isEmpty() {
    return PlaygroundJNI.StringVector_isEmpty(swigCPtr, this);
  }

  public long size() {
    return PlaygroundJNI.StringVector_size(swigCPtr, this);
  }

  public String get(int i) {
    return PlaygroundJNI.StringVector_get(swigCPtr, this, i);
  }

}
