/*
 * Builds the native game configuration: the three-string constructor creates an owned native
 * object, the setters store country, language and application version in it, and GetSkinConfig
 * exposes the skin settings it holds. PlaygroundSetup.Init takes it by pointer; after delete,
 * getCPtr yields 0, so Init would receive no native config.
 */
package com.calranor.playground;

/**
 * Describes the game that starts the SDK: application, build, country, language and version.
 */
public class GameConfig {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected GameConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GameConfig obj) {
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
        PlaygroundJNI.delete_GameConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public GameConfig(String applicationId, String buildId, String configType) {
    this(PlaygroundJNI.new_GameConfig(applicationId, buildId, configType), true);
  }

  public void SetCountry(String country) {
    PlaygroundJNI.GameConfig_SetCountry(swigCPtr, this, country);
  }

  public void SetLanguage(String language) {
    PlaygroundJNI.GameConfig_SetLanguage(swigCPtr, this, language);
  }

  public void SetApplicationVersion(String applicationVersion) {
    PlaygroundJNI.GameConfig_SetApplicationVersion(swigCPtr, this, applicationVersion);
  }

  public SkinConfig GetSkinConfig() {
    // The skin settings are borrowed from this config; deleting the returned wrapper never frees
    // them.
    return new SkinConfig(PlaygroundJNI.GameConfig_GetSkinConfig(swigCPtr, this), false);
  }

}
