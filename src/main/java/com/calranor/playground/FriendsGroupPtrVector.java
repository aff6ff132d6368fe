/*
 * Read-only wrapper of a native vector of friends-group pointers; it has no public constructor, so
 * it only comes from native calls, and get turns each slot into a borrowed FriendsGroup.
 */
package com.calranor.playground;

/**
 * A vector of friends groups.
 */
public class FriendsGroupPtrVector {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected FriendsGroupPtrVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FriendsGroupPtrVector obj) {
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
        PlaygroundJNI.delete_FriendsGroupPtrVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long size() {
    return PlaygroundJNI.FriendsGroupPtrVector_size(swigCPtr, this);
  }

  public FriendsGroup get(int i) {
    long cPtr = PlaygroundJNI.FriendsGroupPtrVector_get(swigCPtr, this, i);
    // A null native slot comes back as Java null rather than as a wrapper around address 0.
    return (cPtr == 0) ? null : new FriendsGroup(cPtr, false);
  }

}
