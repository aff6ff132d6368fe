/*
 * Reads and writes named values in a native property bag by string key, each call forwarding the
 * key to JNI. The skin bags come from SkinConfig as borrowed wrappers, so deleting this wrapper
 * leaves them in place.
 */
package com.calranor.playground;

/**
 * A native bag of named values. The skin bags are shared, so changes made here are seen by every reader.
 */
public class Properties {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Properties(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Properties obj) {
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
        PlaygroundJNI.delete_Properties(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String GetString(String key) {
    return PlaygroundJNI.Properties_GetString(swigCPtr, this, key);
  }

  public int GetInt(String key) {
    return PlaygroundJNI.Properties_GetInt(swigCPtr, this, key);
  }

  public boolean GetBool(String key) {
    return PlaygroundJNI.Properties_GetBool(swigCPtr, this, key);
  }

  /**
   * Only int and bool values can be added here; strings can be read but not written through this
   * wrapper.
   */
  public void AddInt(String key, int value) {
    PlaygroundJNI.Properties_AddInt(swigCPtr, this, key, value);
  }

  public void AddBool(String key, boolean value) {
    PlaygroundJNI.Properties_AddBool(swigCPtr, this, key, value);
  }

}
