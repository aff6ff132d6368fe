/*
 * A SWIG director base: a Java subclass is linked to a native object so the native SDK can call
 * back into Java. The constructor creates and connects the native side, and the ownership methods
 * move the duty to free it between this wrapper and native code.
 */
package com.calranor.playground;

/**
 * Subclass this to give the SDK the platform objects it needs.
 */
public class NativeFactoryInterface {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected NativeFactoryInterface(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NativeFactoryInterface obj) {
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
        PlaygroundJNI.delete_NativeFactoryInterface(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Drops ownership first, so delete only zeroes the handle and never frees the native object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    PlaygroundJNI.NativeFactoryInterface_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    PlaygroundJNI.NativeFactoryInterface_change_ownership(this, swigCPtr, true);
  }

  public NativeFactoryInterface() {
    this(PlaygroundJNI.new_NativeFactoryInterface(), true);
    // Connecting after creation lets native code call this Java object; the call passes
    // swigCMemOwn, which is true at this point.
    PlaygroundJNI.NativeFactoryInterface_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
