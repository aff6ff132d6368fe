/*
 * Wraps a native facade object, held by address in swigCPtr, and hands out wrappers for its
 * service clients, registers factories, and forwards per-frame updates and lifecycle signals.
 * Every instance method passes swigCPtr and this to a PlaygroundJNI static, so all the work
 * happens on the native side. Client getters build wrappers with ownership false, so those
 * wrappers never free what they point to, while delete frees the facade itself only when
 * swigCMemOwn is true. After delete, swigCPtr is 0, and any later call passes that 0 to the native
 * side.
 */
package com.calranor.playground;

import java.math.BigInteger;

public class Facade {
  /**
   * Native address of the wrapped object; 0 means there is none or it has already been released.
   */
  private long swigCPtr;
  /**
   * When true, delete (and so finalize) frees the native object; wrappers built with false only
   * borrow it.
   */
  protected boolean swigCMemOwn;

  protected Facade(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Facade obj) {
    // A null wrapper maps to address 0, which is what native calls receive for a null argument.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs delete when the garbage collector reclaims the wrapper, so an owned native object is
   * freed even if delete is never called.
   */
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing the flag before the native free means a repeated call, or finalize after an
        // explicit delete, cannot free twice; synchronized stops two threads from both passing the
        // checks.
        swigCMemOwn = false;
        PlaygroundJNI.delete_Facade(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public AuthenticationClient GetAuthenticationClient() {
    // Passing this alongside the address keeps the wrapper reachable for the whole native call, so
    // finalize cannot release it mid-call; every method below does the same.
    return new AuthenticationClient(PlaygroundJNI.Facade_GetAuthenticationClient(swigCPtr, this), false);
  }

  public ConfigurationClient GetConfigurationClient() {
    return new ConfigurationClient(PlaygroundJNI.Facade_GetConfigurationClient(swigCPtr, this), false);
  }

  public ProfileClient GetProfileClient() {
    return new ProfileClient(PlaygroundJNI.Facade_GetProfileClient(swigCPtr, this), false);
  }

  public EventsClient GetEventsClient() {
    return new EventsClient(PlaygroundJNI.Facade_GetEventsClient(swigCPtr, this), false);
  }

  public ApplicationClient GetApplicationClient() {
    return new ApplicationClient(PlaygroundJNI.Facade_GetApplicationClient(swigCPtr, this), false);
  }

  public AnalyticsClient GetAnalyticsClient() {
    return new AnalyticsClient(PlaygroundJNI.Facade_GetAnalyticsClient(swigCPtr, this), false);
  }

  public FriendsClient GetFriendsClient() {
    return new FriendsClient(PlaygroundJNI.Facade_GetFriendsClient(swigCPtr, this), false);
  }

  public NotificationClient GetNotificationClient() {
    return new NotificationClient(PlaygroundJNI.Facade_GetNotificationClient(swigCPtr, this), false);
  }

  public FirstPartiesClient GetFirstPartiesClient() {
    return new FirstPartiesClient(PlaygroundJNI.Facade_GetFirstPartiesClient(swigCPtr, this), false);
  }

  public void RegisterDisplayControllerFactory(DisplayControllerFactoryInterface displayControllerFactoryInterface) {
    // Both the address and the object go across; a null factory arrives as address 0.
    PlaygroundJNI.Facade_RegisterDisplayControllerFactory(swigCPtr, this, DisplayControllerFactoryInterface.getCPtr(displayControllerFactoryInterface), displayControllerFactoryInterface);
  }

  public FlowsClient GetFlowsClient() {
    return new FlowsClient(PlaygroundJNI.Facade_GetFlowsClient(swigCPtr, this), false);
  }

  public FacebookClient GetFacebookClient() {
    return new FacebookClient(PlaygroundJNI.Facade_GetFacebookClient(swigCPtr, this), false);
  }

  public void RegisterNativeFactory(NativeFactoryInterface nativeFactoryInterface) {
    PlaygroundJNI.Facade_RegisterNativeFactory(swigCPtr, this, NativeFactoryInterface.getCPtr(nativeFactoryInterface), nativeFactoryInterface);
  }

  public NativeFactoryInterface GetNativeFactoryInterface() {
    return new NativeFactoryInterface(PlaygroundJNI.Facade_GetNativeFactoryInterface(swigCPtr, this), false);
  }

  public void UnregisterNativeFactory() {
    PlaygroundJNI.Facade_UnregisterNativeFactory(swigCPtr, this);
  }

  /**
   * deltaTime is a BigInteger rather than a long, so values above Long.MAX_VALUE can be passed.
   */
  public void Update(BigInteger deltaTime) {
    PlaygroundJNI.Facade_Update(swigCPtr, this, deltaTime);
  }

  /**
   * Static, so it needs no facade instance; a null logLevel throws NullPointerException before
   * reaching native code.
   */
  public static void SetLogLevel(LogLevel logLevel) {
    PlaygroundJNI.Facade_SetLogLevel(logLevel.swigValue());
  }

  public void SetVerbose(boolean activate) {
    PlaygroundJNI.Facade_SetVerbose(swigCPtr, this, activate);
  }

  public void SetUbiservicesSDKVerbose(boolean activate) {
    PlaygroundJNI.Facade_SetUbiservicesSDKVerbose(swigCPtr, this, activate);
  }

  public void OnApplicationPause(boolean suspending) {
    PlaygroundJNI.Facade_OnApplicationPause(swigCPtr, this, suspending);
  }

  public void OnDeviceNetworkChange(boolean networkAvailability) {
    PlaygroundJNI.Facade_OnDeviceNetworkChange(swigCPtr, this, networkAvailability);
  }

  public void SetReadyToRunFlow(boolean readyToRunFlow) {
    PlaygroundJNI.Facade_SetReadyToRunFlow(swigCPtr, this, readyToRunFlow);
  }

  public String GetBranchName() {
    return PlaygroundJNI.Facade_GetBranchName(swigCPtr, this);
  }

  public String GetChangelist() {
    return PlaygroundJNI.Facade_GetChangelist(swigCPtr, this);
  }

  public long GetUbiServicesFacadeAddress() {
    // The address comes back as a plain long; nothing here wraps or releases it.
    return PlaygroundJNI.Facade_GetUbiServicesFacadeAddress(swigCPtr, this);
  }

  public HttpClientInterface GetHttpClient() {
    return new HttpClientInterface(PlaygroundJNI.Facade_GetHttpClient(swigCPtr, this), false);
  }

}
