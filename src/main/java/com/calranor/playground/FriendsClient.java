/*
 * Wraps a native friends client, owned or borrowed according to swigCMemOwn, and exposes one query
 * for lists of first-party friends.
 */
package com.calranor.playground;

public class FriendsClient {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected FriendsClient(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FriendsClient obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PlaygroundJNI.delete_FriendsClient(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public FutureUsersProfiles GetFirstPartyFriends(int firstPartyFlags, String nextGroupId) {
    // The result is owned (true), so its delete or finalize frees the native object it points to.
    return new FutureUsersProfiles(PlaygroundJNI.FriendsClient_GetFirstPartyFriends__SWIG_0(swigCPtr, this, firstPartyFlags, nextGroupId), true);
  }

  public FutureUsersProfiles GetFirstPartyFriends(int firstPartyFlags) {
    // Without nextGroupId, a separate native entry point is called rather than a null being
    // passed.
    return new FutureUsersProfiles(PlaygroundJNI.FriendsClient_GetFirstPartyFriends__SWIG_1(swigCPtr, this, firstPartyFlags), true);
  }

}
