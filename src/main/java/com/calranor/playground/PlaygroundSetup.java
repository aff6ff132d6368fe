/*
 * Static entry points that forward SDK start-up and shut-down to native code: InitSDK and
 * UninitSDK, plus Init, which returns the facade, and Uninit. Init takes the game config by
 * pointer and the first-party environment as its native int.
 */
package com.calranor.playground;

/**
 * Creates and destroys the native SDK and its facade.
 */
public class PlaygroundSetup {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected PlaygroundSetup(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PlaygroundSetup obj) {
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
        PlaygroundJNI.delete_PlaygroundSetup(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static void InitSDK() {
    PlaygroundJNI.PlaygroundSetup_InitSDK();
  }

  public static Facade Init(GameConfig gameConfig, FirstPartyEnvironment firstPartyEnvironment) {
    // A null firstPartyEnvironment throws NullPointerException here; a null gameConfig becomes
    // pointer 0 through getCPtr.
    long cPtr = PlaygroundJNI.PlaygroundSetup_Init(GameConfig.getCPtr(gameConfig), gameConfig, firstPartyEnvironment.swigValue());
    // Null when native init gives no facade; the wrapper does not own it, so deleting it never
    // frees the native facade.
    return (cPtr == 0) ? null : new Facade(cPtr, false);
  }

  public static void Uninit() {
    PlaygroundJNI.PlaygroundSetup_Uninit();
  }

  public static boolean UninitSDK() {
    return PlaygroundJNI.PlaygroundSetup_UninitSDK();
  }

}
