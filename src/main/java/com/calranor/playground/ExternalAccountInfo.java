/*
 * Wraps a native account-info record. The public constructor builds an owned record, and the
 * setters write the token and the user name straight into the native object.
 */
package com.calranor.playground;

/**
 * Result of a first-party login: the token and the user name.
 */
public class ExternalAccountInfo {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  /**
   * Adopts an existing address; with cMemoryOwn set to false, delete only zeroes the address.
   */
  protected ExternalAccountInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ExternalAccountInfo obj) {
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
        PlaygroundJNI.delete_ExternalAccountInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ExternalAccountInfo() {
    this(PlaygroundJNI.new_ExternalAccountInfo(), true);
  }

  public void setToken(String value) {
    PlaygroundJNI.ExternalAccountInfo_setToken(swigCPtr, this, value);
  }

  public void setUsername(String value) {
    PlaygroundJNI.ExternalAccountInfo_setUsername(swigCPtr, this, value);
  }

}
