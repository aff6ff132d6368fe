/*
 * Static access to the installation id: GetId returns a new owned Guid and Reset passes a Guid's
 * native pointer, or 0 for null, to the native side.
 */
package com.calranor.playground;

/**
 * The id of this installation of the application.
 */
public class ApplicationInstance {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ApplicationInstance(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ApplicationInstance obj) {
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
        PlaygroundJNI.delete_ApplicationInstance(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static Guid GetId() {
    // Made with ownership true, so deleting or finalizing the returned Guid frees its native copy.
    return new Guid(PlaygroundJNI.ApplicationInstance_GetId(), true);
  }

  public static void Reset(Guid id) {
    PlaygroundJNI.ApplicationInstance_Reset(Guid.getCPtr(id), id);
  }

}
