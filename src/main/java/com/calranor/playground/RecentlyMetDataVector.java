/*
 * Holds a handle to a native vector of recently-met records; the class offers only lifecycle
 * control, and instances come from a native pointer through the protected constructor.
 */
package com.calranor.playground;

/**
 * A vector of recently-met records.
 */
public class RecentlyMetDataVector {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected RecentlyMetDataVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(RecentlyMetDataVector obj) {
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
        PlaygroundJNI.delete_RecentlyMetDataVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
