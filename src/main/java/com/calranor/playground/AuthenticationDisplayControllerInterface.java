/*
 * The public constructor creates a native controller and connects it to this object, so the native
 * flow can reach a subclass's overrides of the authentication pages. Each Display or Fill method
 * forwards its arguments to the native controller with the stored pointer, objects as a pointer
 * plus the object and enums as ints. The ownership methods move the duty of freeing the native
 * controller between Java and native code.
 */
package com.calranor.playground;

/**
 * Subclass this to show the pages of the authentication flow. Besides the states of
 * TransitionToState, the flow asks for the pages that come with data.
 */
public class AuthenticationDisplayControllerInterface extends DisplayControllerInterface {
  private long swigCPtr;

  protected AuthenticationDisplayControllerInterface(long cPtr, boolean cMemoryOwn) {
    super(PlaygroundJNI.AuthenticationDisplayControllerInterface_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AuthenticationDisplayControllerInterface obj) {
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
        PlaygroundJNI.delete_AuthenticationDisplayControllerInterface(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void swigDirectorDisconnect() {
    // Ownership is cleared first so this class's delete frees nothing.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // After this the native side frees the controller and delete here no longer does.
    PlaygroundJNI.AuthenticationDisplayControllerInterface_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    PlaygroundJNI.AuthenticationDisplayControllerInterface_change_ownership(this, swigCPtr, true);
  }

  public void DisplayLegalTerms(boolean showTermsOfSale) {
    PlaygroundJNI.AuthenticationDisplayControllerInterface_DisplayLegalTerms(swigCPtr, this, showTermsOfSale);
  }

  public void DisplayTermsOfUse(String text) {
    PlaygroundJNI.AuthenticationDisplayControllerInterface_DisplayTermsOfUse(swigCPtr, this, text);
  }

  public void DisplayTermsOfSale(String text) {
    PlaygroundJNI.AuthenticationDisplayControllerInterface_DisplayTermsOfSale(swigCPtr, this, text);
  }

  public void DisplayPrivacyPolicies(String text) {
    PlaygroundJNI.AuthenticationDisplayControllerInterface_DisplayPrivacyPolicies(swigCPtr, this, text);
  }

  public void DisplayCompleteAccount(AccountInfoCreation accountInfo, String firstPartyUsername) {
    // A null accountInfo is passed as pointer 0.
    PlaygroundJNI.AuthenticationDisplayControllerInterface_DisplayCompleteAccount(swigCPtr, this, AccountInfoCreation.getCPtr(accountInfo), accountInfo, firstPartyUsername);
  }

  public void DisplayTOSReacceptance(AccountInfoCreation accountInfo, String description) {
    PlaygroundJNI.AuthenticationDisplayControllerInterface_DisplayTOSReacceptance(swigCPtr, this, AccountInfoCreation.getCPtr(accountInfo), accountInfo, description);
  }

  public void DisplayLinkAccount(AccountInfoCreation accountInfo, String firstPartyUsername, AccountType accountType) {
    // The account type goes over as its int, 0 to 3; a null accountType throws
    // NullPointerException before the native call.
    PlaygroundJNI.AuthenticationDisplayControllerInterface_DisplayLinkAccount(swigCPtr, this, AccountInfoCreation.getCPtr(accountInfo), accountInfo, firstPartyUsername, accountType.swigValue());
  }

  public void FillAccountInfo(AccountInfoCreation accountInfo) {
    PlaygroundJNI.AuthenticationDisplayControllerInterface_FillAccountInfo(swigCPtr, this, AccountInfoCreation.getCPtr(accountInfo), accountInfo);
  }

  public void DisplayResetPasswordConfirmation() {
    PlaygroundJNI.AuthenticationDisplayControllerInterface_DisplayResetPasswordConfirmation(swigCPtr, this);
  }

  public AuthenticationDisplayControllerInterface() {
    this(PlaygroundJNI.new_AuthenticationDisplayControllerInterface(), true);
    // Runs after this(...) has set swigCPtr, since connecting needs the native pointer; from then
    // on native calls can dispatch to this object's overrides.
    PlaygroundJNI.AuthenticationDisplayControllerInterface_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
