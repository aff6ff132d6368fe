/*
 * Read-only view of a native vector of friend records: size returns the count, and get wraps the
 * element at an index.
 */
package com.calranor.playground;

/**
 * A vector of first-party identities.
 */
public class FirstPartyFriendDataVector {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected FirstPartyFriendDataVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FirstPartyFriendDataVector obj) {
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
        PlaygroundJNI.delete_FirstPartyFriendDataVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long size() {
    return PlaygroundJNI.FirstPartyFriendDataVector_size(swigCPtr, this);
  }

  /**
   * The index is an int, while size returns a long. No range check is made here before the native
   * call. The element is wrapped with ownership false, so deleting it frees nothing.
   */
  public FirstPartyFriendData get(int i) {
    return new FirstPartyFriendData(PlaygroundJNI.FirstPartyFriendDataVector_get(swigCPtr, this, i), false);
  }

}
