package com.calranor.playground;

/**
 * Holds static ParseJson overloads that fill a caller-supplied UsersProfiles, UserProfile or
 * UserPresence from JSON text and report the native boolean result. None of them reads instance
 * state. The public constructor still creates an owned native object, which delete frees.
 */
public class PSNObjectParser {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected PSNObjectParser(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PSNObjectParser obj) {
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
        PlaygroundJNI.delete_PSNObjectParser(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static boolean ParseJson(String jsonString, UsersProfiles userProfiles, String fieldName) {
    // fieldName is passed alongside the JSON text, and the parsed data goes into the existing
    // userProfiles object rather than a new one.
    return PlaygroundJNI.PSNObjectParser_ParseJson__SWIG_0(jsonString, UsersProfiles.getCPtr(userProfiles), userProfiles, fieldName);
  }

  public static boolean ParseJson(String jsonString, UserProfile output) {
    // The output object is filled in place through its native pointer, and a null output passes
    // pointer 0.
    return PlaygroundJNI.PSNObjectParser_ParseJson__SWIG_1(jsonString, UserProfile.getCPtr(output), output);
  }

  public static boolean ParseJson(String jsonString, UserPresence output) {
    return PlaygroundJNI.PSNObjectParser_ParseJson__SWIG_2(jsonString, UserPresence.getCPtr(output), output);
  }

  public PSNObjectParser() {
    this(PlaygroundJNI.new_PSNObjectParser(), true);
  }

}
