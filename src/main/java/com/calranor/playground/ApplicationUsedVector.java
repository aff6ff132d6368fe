/*
 * Wraps a native vector of used-application records with no public constructor or element access;
 * it holds the pointer and, when owning it, frees the native vector once in delete, then zeroes
 * the pointer.
 */
package com.calranor.playground;

/**
 * A vector of applications used.
 */
public class ApplicationUsedVector {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ApplicationUsedVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ApplicationUsedVector obj) {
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
        PlaygroundJNI.delete_ApplicationUsedVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
