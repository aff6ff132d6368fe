package com.calranor.playground;

/**
 * Native response callback with two fields, functionName and finished, each read and written
 * through a get and set pair over JNI, and an OnHttpCallFinished entry that hands response data to
 * native code. The public constructor creates an owned native object, then connects it to this
 * Java instance so native code can reach it. Ownership can be released or taken back, and delete
 * frees memory only while it is owned.
 */
public class HttpResponseExternalCallback {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected HttpResponseExternalCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(HttpResponseExternalCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PlaygroundJNI.delete_HttpResponseExternalCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // The flag is dropped before delete, so disconnecting never frees the native object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    PlaygroundJNI.HttpResponseExternalCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    PlaygroundJNI.HttpResponseExternalCallback_change_ownership(this, swigCPtr, true);
  }

  public void OnHttpCallFinished(String data) {
    // Unlike HttpClientInterface's overridable methods, there is no runtime-class check here; the
    // call always goes to the same native entry.
    PlaygroundJNI.HttpResponseExternalCallback_OnHttpCallFinished(swigCPtr, this, data);
  }

  public void setFunctionName(String value) {
    PlaygroundJNI.HttpResponseExternalCallback_functionName_set(swigCPtr, this, value);
  }

  public String getFunctionName() {
    return PlaygroundJNI.HttpResponseExternalCallback_functionName_get(swigCPtr, this);
  }

  public void setFinished(boolean value) {
    PlaygroundJNI.HttpResponseExternalCallback_finished_set(swigCPtr, this, value);
  }

  public boolean getFinished() {
    return PlaygroundJNI.HttpResponseExternalCallback_finished_get(swigCPtr, this);
  }

  public HttpResponseExternalCallback() {
    this(PlaygroundJNI.new_HttpResponseExternalCallback(), true);
    // This must follow this(...), because swigCPtr and swigCMemOwn are only set once that
    // constructor has run.
    PlaygroundJNI.HttpResponseExternalCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
