/*
 * Wraps a native application client with no public constructor or operations; an instance only
 * holds the pointer and, when it owns it, frees the native object once in delete.
 */
package com.calranor.playground;

/**
 * The SDK's application client.
 */
public class ApplicationClient {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ApplicationClient(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ApplicationClient obj) {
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
        PlaygroundJNI.delete_ApplicationClient(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
