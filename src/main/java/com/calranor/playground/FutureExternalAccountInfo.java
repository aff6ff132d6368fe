/*
 * Concrete future for external account info that adds only a no-argument constructor creating an
 * owned native object and inherits all other behaviour. Its delete frees this level's native
 * object when owned, then chains to FutureBaseExternalAccountInfo.
 */
package com.calranor.playground;

public class FutureExternalAccountInfo extends FutureBaseExternalAccountInfo {
  private long swigCPtr;

  protected FutureExternalAccountInfo(long cPtr, boolean cMemoryOwn) {
    // The upcast converts the pointer to the parent's native type before it reaches the base
    // constructor.
    super(PlaygroundJNI.FutureExternalAccountInfo_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FutureExternalAccountInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PlaygroundJNI.delete_FutureExternalAccountInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public FutureExternalAccountInfo() {
    this(PlaygroundJNI.new_FutureExternalAccountInfo(), true);
  }

}
