/*
 * The public constructor creates a native hook and connects it to this Java object, so native
 * calls to OnAnalyticsEvent reach a Java subclass's override. The ownership methods hand the duty
 * of freeing the native hook between Java and native code.
 */
package com.calranor.playground;

/**
 * Subclass this to receive each analytics event the SDK sends.
 */
public class AnalyticsHookInterface {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected AnalyticsHookInterface(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AnalyticsHookInterface obj) {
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
        PlaygroundJNI.delete_AnalyticsHookInterface(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Clearing ownership first makes delete only zero the pointer without freeing the native hook.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    PlaygroundJNI.AnalyticsHookInterface_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    PlaygroundJNI.AnalyticsHookInterface_change_ownership(this, swigCPtr, true);
  }

  public void OnAnalyticsEvent(String name, String jsonPayload) {
    // A subclass calling this through super takes the explicit branch, which runs the native base
    // body instead of dispatching back into the Java override.
    if (getClass() == AnalyticsHookInterface.class) PlaygroundJNI.AnalyticsHookInterface_OnAnalyticsEvent(swigCPtr, this, name, jsonPayload); else PlaygroundJNI.AnalyticsHookInterface_OnAnalyticsEventSwigExplicitAnalyticsHookInterface(swigCPtr, this, name, jsonPayload);
  }

  public AnalyticsHookInterface() {
    this(PlaygroundJNI.new_AnalyticsHookInterface(), true);
    PlaygroundJNI.AnalyticsHookInterface_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
