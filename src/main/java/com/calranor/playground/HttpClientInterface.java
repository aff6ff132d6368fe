package com.calranor.playground;

/**
 * Wraps a native HTTP client. Get, Post, Put and Delete forward the URL, optional body,
 * calling-function label and a response callback to native code. Update, SetVerbose and
 * OnApplicationPause check the runtime class. An exact HttpClientInterface uses the plain native
 * entry, while a subclass uses the SwigExplicitHttpClientInterface entry. Ownership can move
 * between Java and native code, and delete frees the native object only while swigCMemOwn is true.
 */
public class HttpClientInterface {
  /**
   * When true, delete frees the native object. When false, delete only forgets the pointer.
   */
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected HttpClientInterface(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(HttpClientInterface obj) {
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
        PlaygroundJNI.delete_HttpClientInterface(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Clearing ownership first means the delete that follows only zeroes the pointer and never
    // frees native memory.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // The Java flag and the native side are both updated, so the two agree about who frees the
    // object.
    PlaygroundJNI.HttpClientInterface_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    PlaygroundJNI.HttpClientInterface_change_ownership(this, swigCPtr, true);
  }

  public void Update() {
    // For a subclass instance, getClass() differs from HttpClientInterface.class, so the
    // explicitly named variant is called.
    if (getClass() == HttpClientInterface.class) PlaygroundJNI.HttpClientInterface_Update(swigCPtr, this); else PlaygroundJNI.HttpClientInterface_UpdateSwigExplicitHttpClientInterface(swigCPtr, this);
  }

  public void SetVerbose(boolean verbose) {
    if (getClass() == HttpClientInterface.class) PlaygroundJNI.HttpClientInterface_SetVerbose(swigCPtr, this, verbose); else PlaygroundJNI.HttpClientInterface_SetVerboseSwigExplicitHttpClientInterface(swigCPtr, this, verbose);
  }

  public void OnApplicationPause(boolean paused) {
    if (getClass() == HttpClientInterface.class) PlaygroundJNI.HttpClientInterface_OnApplicationPause(swigCPtr, this, paused); else PlaygroundJNI.HttpClientInterface_OnApplicationPauseSwigExplicitHttpClientInterface(swigCPtr, this, paused);
  }

  public void Get(String url, String callingFunction, HttpResponseExternalCallback callback) {
    // The callback travels both as a raw pointer (0 if null) and as the Java object.
    PlaygroundJNI.HttpClientInterface_Get(swigCPtr, this, url, callingFunction, HttpResponseExternalCallback.getCPtr(callback), callback);
  }

  public void Post(String url, String postdata, String callingFunction, HttpResponseExternalCallback callback) {
    PlaygroundJNI.HttpClientInterface_Post(swigCPtr, this, url, postdata, callingFunction, HttpResponseExternalCallback.getCPtr(callback), callback);
  }

  public void Put(String url, String postdata, String callingFunction, HttpResponseExternalCallback callback) {
    PlaygroundJNI.HttpClientInterface_Put(swigCPtr, this, url, postdata, callingFunction, HttpResponseExternalCallback.getCPtr(callback), callback);
  }

  public void Delete(String url, String postdata, String callingFunction, HttpResponseExternalCallback callback) {
    PlaygroundJNI.HttpClientInterface_Delete(swigCPtr, this, url, postdata, callingFunction, HttpResponseExternalCallback.getCPtr(callback), callback);
  }

}
