/*
 * Wraps a native configuration client with no public constructor or operations here; it keeps the
 * pointer and, when it owns it, frees the native client once in delete, which finalize also calls.
 */
package com.calranor.playground;

/**
 * The SDK's configuration client.
 */
public class ConfigurationClient {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ConfigurationClient(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ConfigurationClient obj) {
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
        PlaygroundJNI.delete_ConfigurationClient(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
