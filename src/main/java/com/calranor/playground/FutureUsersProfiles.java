/*
 * Concrete users-profiles future that adds only an owning no-argument constructor and inherits
 * status, wait and result calls from FutureBaseUsersProfiles. delete frees this level first, then
 * the base.
 */
package com.calranor.playground;

public class FutureUsersProfiles extends FutureBaseUsersProfiles {
  private long swigCPtr;

  protected FutureUsersProfiles(long cPtr, boolean cMemoryOwn) {
    super(PlaygroundJNI.FutureUsersProfiles_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FutureUsersProfiles obj) {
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
        PlaygroundJNI.delete_FutureUsersProfiles(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public FutureUsersProfiles() {
    this(PlaygroundJNI.new_FutureUsersProfiles(), true);
  }

}
