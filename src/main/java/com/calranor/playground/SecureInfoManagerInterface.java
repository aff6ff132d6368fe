/*
 * Key-value store of secret strings on the native side: Update writes a value under a key, Remove
 * drops it, and Find looks one up into a caller-supplied SecureInfo.
 * NativeSingletons.GetSecureInfoManager returns one as a non-owning wrapper.
 */
package com.calranor.playground;

/**
 * A store of secret values kept by key.
 */
public class SecureInfoManagerInterface {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected SecureInfoManagerInterface(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SecureInfoManagerInterface obj) {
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
        PlaygroundJNI.delete_SecureInfoManagerInterface(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void Remove(String key) {
    PlaygroundJNI.SecureInfoManagerInterface_Remove(swigCPtr, this, key);
  }

  public void Update(String key, String value) {
    PlaygroundJNI.SecureInfoManagerInterface_Update(swigCPtr, this, key, value);
  }

  public void Find(String key, SecureInfo secureInfo) {
    // Find returns nothing; the outcome is read from secureInfo afterwards, so it must be built
    // before the call. A null secureInfo becomes pointer 0 through getCPtr.
    PlaygroundJNI.SecureInfoManagerInterface_Find(swigCPtr, this, key, SecureInfo.getCPtr(secureInfo), secureInfo);
  }

}
