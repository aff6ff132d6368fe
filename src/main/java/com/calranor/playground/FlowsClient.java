/*
 * Starts, advances and closes the authentication and friends flows of a native client, which this
 * wrapper owns or borrows according to swigCMemOwn. Each launch overload calls its own native
 * entry point, so dropping trailing Java arguments selects a different native overload instead of
 * passing nulls. A null Credentials or callback goes across as address 0, while a null
 * FriendsStartPage throws NullPointerException at swigValue before any native call.
 */
package com.calranor.playground;

public class FlowsClient {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected FlowsClient(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FlowsClient obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Same release rule as the other wrappers: free only when owned, then zero the address so
   * repeated calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PlaygroundJNI.delete_FlowsClient(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void LaunchAuthenticationFlow(Credentials credentialsInformation, boolean enableSilentLogin, String playerStartCustomData) {
    PlaygroundJNI.FlowsClient_LaunchAuthenticationFlow__SWIG_0(swigCPtr, this, Credentials.getCPtr(credentialsInformation), credentialsInformation, enableSilentLogin, playerStartCustomData);
  }

  public void LaunchAuthenticationFlow(Credentials credentialsInformation, boolean enableSilentLogin) {
    PlaygroundJNI.FlowsClient_LaunchAuthenticationFlow__SWIG_1(swigCPtr, this, Credentials.getCPtr(credentialsInformation), credentialsInformation, enableSilentLogin);
  }

  public void LaunchAuthenticationFlow(Credentials credentialsInformation) {
    PlaygroundJNI.FlowsClient_LaunchAuthenticationFlow__SWIG_2(swigCPtr, this, Credentials.getCPtr(credentialsInformation), credentialsInformation);
  }

  public void LaunchAuthenticationFlow() {
    PlaygroundJNI.FlowsClient_LaunchAuthenticationFlow__SWIG_3(swigCPtr, this);
  }

  public void LaunchFriendsFlow(boolean show, boolean showSocialButtons, FriendsStartPage startPageIndex, FriendsFlowExternalCallback externalCallback) {
    // The start page crosses as its integer code and the callback as its address together with the
    // wrapper; a null callback becomes 0.
    PlaygroundJNI.FlowsClient_LaunchFriendsFlow__SWIG_0(swigCPtr, this, show, showSocialButtons, startPageIndex.swigValue(), FriendsFlowExternalCallback.getCPtr(externalCallback), externalCallback);
  }

  public void LaunchFriendsFlow(boolean show, boolean showSocialButtons, FriendsStartPage startPageIndex) {
    PlaygroundJNI.FlowsClient_LaunchFriendsFlow__SWIG_1(swigCPtr, this, show, showSocialButtons, startPageIndex.swigValue());
  }

  public void LaunchFriendsFlow(boolean show, boolean showSocialButtons) {
    PlaygroundJNI.FlowsClient_LaunchFriendsFlow__SWIG_2(swigCPtr, this, show, showSocialButtons);
  }

  public void LaunchFriendsFlow(boolean show) {
    PlaygroundJNI.FlowsClient_LaunchFriendsFlow__SWIG_3(swigCPtr, this, show);
  }

  public void LaunchFriendsFlow() {
    PlaygroundJNI.FlowsClient_LaunchFriendsFlow__SWIG_4(swigCPtr, this);
  }

  public void FriendsGoToRootView() {
    PlaygroundJNI.FlowsClient_FriendsGoToRootView(swigCPtr, this);
  }

  public void Update() {
    PlaygroundJNI.FlowsClient_Update(swigCPtr, this);
  }

  /**
   * Reads the running state from the native side on each call; nothing is cached in Java.
   */
  public boolean FlowsRunning() {
    return PlaygroundJNI.FlowsClient_FlowsRunning(swigCPtr, this);
  }

  public void CloseAllFlows() {
    PlaygroundJNI.FlowsClient_CloseAllFlows(swigCPtr, this);
  }

}
