/*
 * Creates an owned native application object and reads the game's display name and platform from
 * it, or clears the persistent storage, each by a call with the stored pointer.
 */
package com.calranor.playground;

/**
 * Application data: the game's name and platform, and the SDK's persistent storage.
 */
public class Applications {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Applications(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Applications obj) {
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
        PlaygroundJNI.delete_Applications(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Applications() {
    this(PlaygroundJNI.new_Applications(), true);
  }

  public void ClearPersistentStorage() {
    PlaygroundJNI.Applications_ClearPersistentStorage(swigCPtr, this);
  }

  public String getDisplayName() {
    return PlaygroundJNI.Applications_getDisplayName(swigCPtr, this);
  }

  public ApplicationPlatformType.Enum getPlatformType() {
    // The native int is mapped back through swigToEnum, which throws IllegalArgumentException if
    // it names no Enum constant.
    return ApplicationPlatformType.Enum.swigToEnum(PlaygroundJNI.Applications_getPlatformType(swigCPtr, this));
  }

}
