/*
 * Wraps a native display event that carries a profile id string, as a subclass of DisplayEvent.
 * Two pointers exist: the superclass receives an upcast base pointer, and this class keeps the
 * derived one. delete frees the derived object when owned and then runs the superclass delete.
 */
package com.calranor.playground;

public class DisplaySelectedFriendEvent extends DisplayEvent {
  private long swigCPtr;

  protected DisplaySelectedFriendEvent(long cPtr, boolean cMemoryOwn) {
    // The base-class address of a C++ object can differ from the derived address, so the
    // superclass gets the upcast pointer.
    super(PlaygroundJNI.DisplaySelectedFriendEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DisplaySelectedFriendEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The ownership flag is inherited and is cleared before the free, so the derived native
      // object is freed at most once here.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PlaygroundJNI.delete_DisplaySelectedFriendEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public DisplayEvent CreateClone() {
    long cPtr = PlaygroundJNI.DisplaySelectedFriendEvent_CreateClone(this.swigCPtr, this);
    // The clone is wrapped as a non-owning DisplayEvent, so dropping that wrapper never frees the
    // clone.
    return (cPtr == 0) ? null : new DisplayEvent(cPtr, false);
  }

  public DisplaySelectedFriendEvent(String profileId) {
    // Creates a new native event, which this wrapper owns.
    this(PlaygroundJNI.new_DisplaySelectedFriendEvent(profileId), true);
  }

  public void setM_profileId(String value) {
    PlaygroundJNI.DisplaySelectedFriendEvent_m_profileId_set(this.swigCPtr, this, value);
  }

  public String getM_profileId() {
    return PlaygroundJNI.DisplaySelectedFriendEvent_m_profileId_get(this.swigCPtr, this);
  }

}
