/*
 * Wraps a native record of an application a friend used, with no public constructor or accessors;
 * an instance only holds the pointer and frees the native record once in delete when it owns it.
 */
package com.calranor.playground;

/**
 * An application a friend has used.
 */
public class ApplicationUsed {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ApplicationUsed(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ApplicationUsed obj) {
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
        PlaygroundJNI.delete_ApplicationUsed(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
