/*
 * Gives read-only access to one native friends group: each getter forwards the handle to JNI, the
 * list comes back as a non-owning FriendsList, and the relationship int is turned into its Java
 * enum. Wrappers come from native pointers, for example through FriendsGroupPtrVector.get, since
 * the constructor is protected.
 */
package com.calranor.playground;

/**
 * One section of friends: a list with the relationship it shows.
 */
public class FriendsGroup {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected FriendsGroup(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FriendsGroup obj) {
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
        PlaygroundJNI.delete_FriendsGroup(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public FriendsList GetFriends() {
    // The list is borrowed: deleting the returned wrapper leaves the native list alone.
    return new FriendsList(PlaygroundJNI.FriendsGroup_GetFriends(swigCPtr, this), false);
  }

  public FriendsRelationship GetRelationship() {
    return FriendsRelationship.swigToEnum(PlaygroundJNI.FriendsGroup_GetRelationship(swigCPtr, this));
  }

  public int GetGroupId() {
    return PlaygroundJNI.FriendsGroup_GetGroupId(swigCPtr, this);
  }

  public boolean getIsSuggestedFriendImported() {
    return PlaygroundJNI.FriendsGroup_getIsSuggestedFriendImported(swigCPtr, this);
  }

}
