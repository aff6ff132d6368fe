/*
 * Wraps a native future whose result is a user-profiles collection, and forwards every status
 * query, wait, cancel and result fetch to PlaygroundJNI along with the stored native pointer. The
 * constructor hands an upcast pointer to AsyncInterface and keeps its own pointer for calls made
 * at this level. delete releases this level's native object when it is owned, then lets the parent
 * release its part. finalize calls delete, so garbage collection also frees the object.
 */
package com.calranor.playground;

public class FutureBaseUsersProfiles extends AsyncInterface {
  private long swigCPtr;

  protected FutureBaseUsersProfiles(long cPtr, boolean cMemoryOwn) {
    super(PlaygroundJNI.FutureBaseUsersProfiles_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FutureBaseUsersProfiles obj) {
    // A null wrapper maps to pointer 0, so native code receives a null pointer instead of this
    // method throwing.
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
        // The flag is cleared before the native free, so a second call, such as finalize after an
        // explicit delete, frees nothing twice.
        swigCMemOwn = false;
        PlaygroundJNI.delete_FutureBaseUsersProfiles(swigCPtr);
      }
      swigCPtr = 0;
    }
    // The parent runs after swigCPtr is zeroed and releases the upcast view it holds.
    super.delete();
  }

  public FutureBaseUsersProfiles() {
    this(PlaygroundJNI.new_FutureBaseUsersProfiles__SWIG_0(), true);
  }

  public FutureBaseUsersProfiles(FutureBaseUsersProfiles rhs) {
    this(PlaygroundJNI.new_FutureBaseUsersProfiles__SWIG_1(FutureBaseUsersProfiles.getCPtr(rhs), rhs), true);
  }

  public boolean HasSucceeded() {
    return PlaygroundJNI.FutureBaseUsersProfiles_HasSucceeded(swigCPtr, this);
  }

  public boolean HasFailed() {
    return PlaygroundJNI.FutureBaseUsersProfiles_HasFailed(swigCPtr, this);
  }

  public ErrorDetails GetError() {
    // Ownership true means the returned ErrorDetails frees its native copy when it is deleted or
    // collected.
    return new ErrorDetails(PlaygroundJNI.FutureBaseUsersProfiles_GetError(swigCPtr, this), true);
  }

  public boolean IsCanceled() {
    return PlaygroundJNI.FutureBaseUsersProfiles_IsCanceled(swigCPtr, this);
  }

  public boolean IsProcessing() {
    return PlaygroundJNI.FutureBaseUsersProfiles_IsProcessing(swigCPtr, this);
  }

  public boolean Wait(long milliseconds) {
    return PlaygroundJNI.FutureBaseUsersProfiles_Wait(swigCPtr, this, milliseconds);
  }

  public void Cancel() {
    PlaygroundJNI.FutureBaseUsersProfiles_Cancel(swigCPtr, this);
  }

  public String GetDescription() {
    return PlaygroundJNI.FutureBaseUsersProfiles_GetDescription(swigCPtr, this);
  }

  public boolean IsValid() {
    return PlaygroundJNI.FutureBaseUsersProfiles_IsValid(swigCPtr, this);
  }

  public UsersProfiles GetResult() {
    // The result wrapper also owns its native object, so each call yields an independent copy that
    // the caller releases.
    return new UsersProfiles(PlaygroundJNI.FutureBaseUsersProfiles_GetResult(swigCPtr, this), true);
  }

}
