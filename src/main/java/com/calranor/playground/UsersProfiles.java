/*
 * Holds a profile list whose contents are read as a UserProfileVector. The list is owned and freed
 * only when created through the public constructor.
 */
package com.calranor.playground;

/**
 * A list of first-party user profiles.
 */
public class UsersProfiles {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected UsersProfiles(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(UsersProfiles obj) {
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
        PlaygroundJNI.delete_UsersProfiles(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public UsersProfiles() {
    // The public constructor creates the object through PlaygroundJNI and owns it, so delete or
    // finalize frees it.
    this(PlaygroundJNI.new_UsersProfiles(), true);
  }

  public UserProfileVector getList() {
    // The returned vector wrapper does not own its handle, so deleting it never calls
    // delete_UserProfileVector and leaves this list intact.
    return new UserProfileVector(PlaygroundJNI.UsersProfiles_getList(swigCPtr, this), false);
  }

}
