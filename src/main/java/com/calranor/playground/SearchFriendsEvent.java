/*
 * A display event carrying search text: the public constructor hands the string to JNI and owns
 * the new native event, and the base DisplayEvent wrapper holds the upcast pointer.
 */
package com.calranor.playground;

/**
 * The user searched for friends.
 */
public class SearchFriendsEvent extends DisplayEvent {
  private long swigCPtr;

  protected SearchFriendsEvent(long cPtr, boolean cMemoryOwn) {
    super(PlaygroundJNI.SearchFriendsEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SearchFriendsEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The flag is dropped before super.delete() runs, so the base delete finds it false.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PlaygroundJNI.delete_SearchFriendsEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public SearchFriendsEvent(String searchText) {
    this(PlaygroundJNI.new_SearchFriendsEvent(searchText), true);
  }

}
