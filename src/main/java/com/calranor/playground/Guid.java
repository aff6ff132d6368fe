/*
 * Wraps a native id built from a string: GetString reads the text back and IsValid returns the
 * native validity check.
 */
package com.calranor.playground;

/**
 * A profile or user id, kept as its string form.
 */
public class Guid {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Guid(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Guid obj) {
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
        PlaygroundJNI.delete_Guid(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Ids built here are owned by the wrapper, unlike the borrowed ones Profile.getUserId returns.
   */
  public Guid(String guid) {
    this(PlaygroundJNI.new_Guid(guid), true);
  }

  public String GetString() {
    return PlaygroundJNI.Guid_GetString(swigCPtr, this);
  }

  public boolean IsValid() {
    return PlaygroundJNI.Guid_IsValid(swigCPtr, this);
  }

}
