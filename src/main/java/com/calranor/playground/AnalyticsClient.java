/*
 * Wraps a native analytics client that has no public constructor, so instances come from native
 * pointers passed to the protected constructor. EndTracking, SendEvent and SetAnalyticsHook each
 * forward to the native client with the stored pointer.
 */
package com.calranor.playground;

/**
 * Sends analytics events.
 */
public class AnalyticsClient {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected AnalyticsClient(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AnalyticsClient obj) {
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
        PlaygroundJNI.delete_AnalyticsClient(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void EndTracking() {
    PlaygroundJNI.AnalyticsClient_EndTracking(swigCPtr, this);
  }

  public void SendEvent(String name, String jsonPayload) {
    PlaygroundJNI.AnalyticsClient_SendEvent(swigCPtr, this, name, jsonPayload);
  }

  public void SetAnalyticsHook(AnalyticsHookInterface hook) {
    // Passes both the hook's native pointer, or 0 for null, and the hook object itself to the
    // native call.
    PlaygroundJNI.AnalyticsClient_SetAnalyticsHook(swigCPtr, this, AnalyticsHookInterface.getCPtr(hook), hook);
  }

}
