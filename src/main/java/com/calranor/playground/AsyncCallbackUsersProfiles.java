/*
 * Native callback of a profiles lookup; OnSuccess hands the profiles' native pointer, or 0 for
 * null, together with the object to the native callback.
 */
package com.calranor.playground;

/**
 * Callback of a call that gives user profiles.
 */
public class AsyncCallbackUsersProfiles extends AsyncCallbackInterface {
  private long swigCPtr;

  protected AsyncCallbackUsersProfiles(long cPtr, boolean cMemoryOwn) {
    super(PlaygroundJNI.AsyncCallbackUsersProfiles_SWIGUpcast(cPtr), cMemoryOwn);
    // Kept as given, while the base stores the pointer returned by the upcast call; each class
    // uses its own with its native calls.
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AsyncCallbackUsersProfiles obj) {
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
        PlaygroundJNI.delete_AsyncCallbackUsersProfiles(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void OnSuccess(UsersProfiles result) {
    PlaygroundJNI.AsyncCallbackUsersProfiles_OnSuccess(swigCPtr, this, UsersProfiles.getCPtr(result), result);
  }

}
