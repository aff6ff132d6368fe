/*
 * Wraps a native list of friends: Java holds the pointer and an ownership flag, and every lookup,
 * sort and clear runs in native code through PlaygroundJNI. Lists made with the public
 * constructors are owned, so delete or finalize destroys them.
 */
package com.calranor.playground;

public class FriendsList {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected FriendsList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FriendsList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PlaygroundJNI.delete_FriendsList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The returned Friend is built with ownership false, so deleting it never destroys the native
   * entry, and it relies on native memory this wrapper does not own.
   */
  public Friend Get(long index) {
    return new Friend(PlaygroundJNI.FriendsList_Get(swigCPtr, this, index), false);
  }

  public FriendsList(boolean hasFirstPartyDetails, boolean hasLinkedProfiles) {
    this(PlaygroundJNI.new_FriendsList__SWIG_0(hasFirstPartyDetails, hasLinkedProfiles), true);
  }

  public FriendsList(boolean hasFirstPartyDetails) {
    this(PlaygroundJNI.new_FriendsList__SWIG_1(hasFirstPartyDetails), true);
  }

  public FriendsList() {
    this(PlaygroundJNI.new_FriendsList__SWIG_2(), true);
  }

  public long GetSize() {
    return PlaygroundJNI.FriendsList_GetSize(swigCPtr, this);
  }

  /**
   * A zero pointer from native code means no match and becomes null; a Friend that is found is
   * non-owning, like those from Get.
   */
  public Friend Find(Guid profileId) {
    long cPtr = PlaygroundJNI.FriendsList_Find(swigCPtr, this, Guid.getCPtr(profileId), profileId);
    return (cPtr == 0) ? null : new Friend(cPtr, false);
  }

  public int FindIndex(Guid profileId) {
    return PlaygroundJNI.FriendsList_FindIndex(swigCPtr, this, Guid.getCPtr(profileId), profileId);
  }

  public void RecentlyMetSort() {
    PlaygroundJNI.FriendsList_RecentlyMetSort(swigCPtr, this);
  }

  public void Clear() {
    PlaygroundJNI.FriendsList_Clear(swigCPtr, this);
  }

  public boolean IsEmpty() {
    return PlaygroundJNI.FriendsList_IsEmpty(swigCPtr, this);
  }

}
