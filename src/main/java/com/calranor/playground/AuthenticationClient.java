/*
 * Wraps a native authentication client reached through a raw pointer, and forwards every Java call
 * to a static PlaygroundJNI method, passing the pointer together with the Java object. Calls that
 * finish asynchronously return Future wrappers built with ownership true, so those wrappers free
 * their own native results. GetSessionInfo instead returns a non-owning view. delete frees the
 * native object only when this wrapper owns it, and finalize calls delete during garbage
 * collection. After delete the pointer is 0, and any later call passes 0 to the native side.
 */
package com.calranor.playground;

public class AuthenticationClient {
  /**
   * True when this wrapper must free the native object. delete clears it before freeing, so the
   * object is freed at most once.
   */
  protected boolean swigCMemOwn;
  /**
   * Address of the native object; 0 means none was set or it has already been released.
   */
  private long swigCPtr;

  protected AuthenticationClient(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AuthenticationClient obj) {
    // A null wrapper maps to pointer 0, so a null Java argument reaches native code as a null
    // pointer.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that an explicit delete and the finalizer cannot both free the object. The
   * pointer is zeroed even when the object is not owned. For example, a wrapper built with
   * cMemoryOwn false only forgets its address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PlaygroundJNI.delete_AuthenticationClient(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void SetPrefilledAccountInfo(AccountInfoCreation accountInfo) {
    // The Java object is passed alongside its pointer, which keeps it reachable during the native
    // call so its finalizer cannot free the argument mid-call.
    PlaygroundJNI.AuthenticationClient_SetPrefilledAccountInfo(this.swigCPtr, this, AccountInfoCreation.getCPtr(accountInfo), accountInfo);
  }

  public boolean GetAnonymouslyLoggedIn() {
    return PlaygroundJNI.AuthenticationClient_GetAnonymouslyLoggedIn(this.swigCPtr, this);
  }

  public boolean GetLoggedInFirstParty() {
    return PlaygroundJNI.AuthenticationClient_GetLoggedInFirstParty(this.swigCPtr, this);
  }

  public FutureVoid Login(Credentials credentials) {
    // The Future is built with ownership true, so its native result is freed by that Future's
    // delete or finalizer.
    return new FutureVoid(PlaygroundJNI.AuthenticationClient_Login__SWIG_0(this.swigCPtr, this, Credentials.getCPtr(credentials), credentials), true);
  }

  public FutureString GetToken(int firstPartyId, boolean forceRefresh) {
    return new FutureString(PlaygroundJNI.AuthenticationClient_GetToken(this.swigCPtr, this, firstPartyId, forceRefresh), true);
  }

  public FutureExternalAccountInfo Login(int firstPartyId, FirstPartyEnvironment environment, boolean signInAnotherUser) {
    // The enum crosses as its integer from swigValue(); a null environment throws
    // NullPointerException before any native call.
    return new FutureExternalAccountInfo(PlaygroundJNI.AuthenticationClient_Login__SWIG_1(this.swigCPtr, this, firstPartyId, environment.swigValue(), signInAnotherUser), true);
  }

  public FutureExternalAccountInfo Login(int firstPartyId, FirstPartyEnvironment environment) {
    // This overload calls its own native entry point rather than filling in signInAnotherUser on
    // the Java side.
    return new FutureExternalAccountInfo(PlaygroundJNI.AuthenticationClient_Login__SWIG_2(this.swigCPtr, this, firstPartyId, environment.swigValue()), true);
  }

  public FutureVoid Logout(boolean logoutFirstParty) {
    return new FutureVoid(PlaygroundJNI.AuthenticationClient_Logout__SWIG_0(this.swigCPtr, this, logoutFirstParty), true);
  }

  public FutureVoid Logout() {
    return new FutureVoid(PlaygroundJNI.AuthenticationClient_Logout__SWIG_1(this.swigCPtr, this), true);
  }

  public boolean IsSessionExpired() {
    return PlaygroundJNI.AuthenticationClient_IsSessionExpired(this.swigCPtr, this);
  }

  public SessionInfo GetSessionInfo() {
    long cPtr = PlaygroundJNI.AuthenticationClient_GetSessionInfo(this.swigCPtr, this);
    // Native 0 becomes null. Otherwise the wrapper is created with ownership false, so deleting or
    // collecting it never frees the native session data.
    return (cPtr == 0) ? null : new SessionInfo(cPtr, false);
  }

  public boolean IsAuthenticated() {
    return PlaygroundJNI.AuthenticationClient_IsAuthenticated(this.swigCPtr, this);
  }

  public Environment GetDetectedEnvironment() {
    // The native integer is mapped back to an Environment constant by swigToEnum.
    return Environment.swigToEnum(PlaygroundJNI.AuthenticationClient_GetDetectedEnvironment(this.swigCPtr, this));
  }

  public FutureString GetReacceptanceText(String country, String language, boolean isHTML) {
    return new FutureString(PlaygroundJNI.AuthenticationClient_GetReacceptanceText__SWIG_0(this.swigCPtr, this, country, language, isHTML), true);
  }

  public FutureString GetReacceptanceText(String country, String language) {
    // Each shorter overload has its own native entry point; no defaults are supplied in Java.
    return new FutureString(PlaygroundJNI.AuthenticationClient_GetReacceptanceText__SWIG_1(this.swigCPtr, this, country, language), true);
  }

  public FutureString GetReacceptanceText(String country) {
    return new FutureString(PlaygroundJNI.AuthenticationClient_GetReacceptanceText__SWIG_2(this.swigCPtr, this, country), true);
  }

  public FutureString GetReacceptanceText() {
    return new FutureString(PlaygroundJNI.AuthenticationClient_GetReacceptanceText__SWIG_3(this.swigCPtr, this), true);
  }

  public FutureString GetReacceptCheckboxString(String country, String language) {
    return new FutureString(PlaygroundJNI.AuthenticationClient_GetReacceptCheckboxString__SWIG_0(this.swigCPtr, this, country, language), true);
  }

  public FutureString GetReacceptCheckboxString(String country) {
    return new FutureString(PlaygroundJNI.AuthenticationClient_GetReacceptCheckboxString__SWIG_1(this.swigCPtr, this, country), true);
  }

  public FutureString GetReacceptCheckboxString() {
    return new FutureString(PlaygroundJNI.AuthenticationClient_GetReacceptCheckboxString__SWIG_2(this.swigCPtr, this), true);
  }

}
