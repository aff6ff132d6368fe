/*
 * Wraps a vector of profiles behind a handle and reads its size and elements through
 * PlaygroundJNI. The vector is freed in delete only when this wrapper owns it.
 */
package com.calranor.playground;

/**
 * A vector of first-party user profiles.
 */
public class UserProfileVector {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected UserProfileVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(UserProfileVector obj) {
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
        PlaygroundJNI.delete_UserProfileVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long size() {
    return PlaygroundJNI.UserProfileVector_size(swigCPtr, this);
  }

  public UserProfile get(int i) {
    // Each call builds a fresh UserProfile that does not own its handle. Deleting that element
    // wrapper only zeroes its own handle and never calls delete_UserProfile.
    return new UserProfile(PlaygroundJNI.UserProfileVector_get(swigCPtr, this, i), false);
  }

}
