/*
 * Wraps a native display controller for the friends screens in a Java object that holds a raw
 * pointer, swigCPtr, and passes each display call through PlaygroundJNI with that pointer and the
 * wrapper itself. A Java-side construction creates an owned native object and then connects it as
 * a director, so native code can call back into Java subclasses. The inherited swigCMemOwn flag
 * decides whether delete destroys the native object or only drops the pointer. delete releases
 * this class's pointer first and then calls the base class's delete. After delete, swigCPtr is
 * zero, so every later call passes a zero pointer to native code.
 */
package com.calranor.playground;

public class FriendsDisplayControllerInterface extends DisplayControllerInterface {
  /**
   * Pointer to the native object as this type; the base class is given the upcast value from the
   * constructor instead of this raw pointer.
   */
  private long swigCPtr;

  protected FriendsDisplayControllerInterface(long cPtr, boolean cMemoryOwn) {
    super(PlaygroundJNI.FriendsDisplayControllerInterface_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so a null wrapper argument reaches native code as a zero pointer instead
   * of throwing.
   */
  protected static long getCPtr(FriendsDisplayControllerInterface obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so finalize and an explicit call cannot release the same pointer together;
   * clearing swigCMemOwn before the native delete and zeroing swigCPtr after it make a repeat call
   * skip this release before super.delete() runs.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PlaygroundJNI.delete_FriendsDisplayControllerInterface(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Clears ownership before delete, so the Java side only forgets its pointers and the native
   * object stays alive.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Sets the Java flag and tells native code, passing this, which side now owns the object; after
   * release, delete and finalize no longer destroy it.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    PlaygroundJNI.FriendsDisplayControllerInterface_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    PlaygroundJNI.FriendsDisplayControllerInterface_change_ownership(this, swigCPtr, true);
  }

  public void DisplayFriendsTab() {
    // Passing this alongside swigCPtr keeps the wrapper reachable for the whole native call, so
    // finalize cannot clear the pointer partway through.
    PlaygroundJNI.FriendsDisplayControllerInterface_DisplayFriendsTab(swigCPtr, this);
  }

  public void DisplayRecentlyMetTab() {
    PlaygroundJNI.FriendsDisplayControllerInterface_DisplayRecentlyMetTab(swigCPtr, this);
  }

  /**
   * FriendsList.getCPtr returns 0 for null, so a null list reaches native code as a zero pointer.
   */
  public void DisplayFriendsSearch(FriendsList friendsList) {
    PlaygroundJNI.FriendsDisplayControllerInterface_DisplayFriendsSearch(swigCPtr, this, FriendsList.getCPtr(friendsList), friendsList);
  }

  public void DisplaySuggestedFriends(FriendsGroupPtrVector suggestedFriends) {
    PlaygroundJNI.FriendsDisplayControllerInterface_DisplaySuggestedFriends(swigCPtr, this, FriendsGroupPtrVector.getCPtr(suggestedFriends), suggestedFriends);
  }

  public void DisplayAllFriends(FriendsGroupPtrVector allFriends) {
    PlaygroundJNI.FriendsDisplayControllerInterface_DisplayAllFriends(swigCPtr, this, FriendsGroupPtrVector.getCPtr(allFriends), allFriends);
  }

  public void DisplayFriendRequests(FriendsGroupPtrVector friendRequests) {
    PlaygroundJNI.FriendsDisplayControllerInterface_DisplayFriendRequests(swigCPtr, this, FriendsGroupPtrVector.getCPtr(friendRequests), friendRequests);
  }

  public void DisplayFriendCard() {
    PlaygroundJNI.FriendsDisplayControllerInterface_DisplayFriendCard(swigCPtr, this);
  }

  public void DisplayFriendProfile() {
    PlaygroundJNI.FriendsDisplayControllerInterface_DisplayFriendProfile(swigCPtr, this);
  }

  public void DisableBackButton() {
    PlaygroundJNI.FriendsDisplayControllerInterface_DisableBackButton(swigCPtr, this);
  }

  public void DisplayFirstPartiesImports(int first_party_ids) {
    PlaygroundJNI.FriendsDisplayControllerInterface_DisplayFirstPartiesImports(swigCPtr, this, first_party_ids);
  }

  public void SetFriendsImportedId(int first_party_ids) {
    PlaygroundJNI.FriendsDisplayControllerInterface_SetFriendsImportedId(swigCPtr, this, first_party_ids);
  }

  public void FriendAccepted(Guid profileId) {
    PlaygroundJNI.FriendsDisplayControllerInterface_FriendAccepted(swigCPtr, this, Guid.getCPtr(profileId), profileId);
  }

  public void FriendDeclined(Guid profileId) {
    PlaygroundJNI.FriendsDisplayControllerInterface_FriendDeclined(swigCPtr, this, Guid.getCPtr(profileId), profileId);
  }

  public void FriendActionsFailed(Guid profileId, boolean isAcceptOrDecline) {
    PlaygroundJNI.FriendsDisplayControllerInterface_FriendActionsFailed(swigCPtr, this, Guid.getCPtr(profileId), profileId, isAcceptOrDecline);
  }

  public void FriendInvitationSent(Guid profileId) {
    PlaygroundJNI.FriendsDisplayControllerInterface_FriendInvitationSent(swigCPtr, this, Guid.getCPtr(profileId), profileId);
  }

  public void FriendInvitationCanceled(Guid profileId) {
    PlaygroundJNI.FriendsDisplayControllerInterface_FriendInvitationCanceled(swigCPtr, this, Guid.getCPtr(profileId), profileId);
  }

  public void Hide() {
    PlaygroundJNI.FriendsDisplayControllerInterface_Hide(swigCPtr, this);
  }

  public void Show() {
    PlaygroundJNI.FriendsDisplayControllerInterface_Show(swigCPtr, this);
  }

  public void SetFriendCellSelectable(boolean value) {
    PlaygroundJNI.FriendsDisplayControllerInterface_SetFriendCellSelectable(swigCPtr, this, value);
  }

  public boolean ShowSelectedFriendOnCard() {
    return PlaygroundJNI.FriendsDisplayControllerInterface_ShowSelectedFriendOnCard(swigCPtr, this);
  }

  public void DisplayCustomFriendActionOnCard(String actionName) {
    PlaygroundJNI.FriendsDisplayControllerInterface_DisplayCustomFriendActionOnCard(swigCPtr, this, actionName);
  }

  public void OnUplayProfileClosed() {
    PlaygroundJNI.FriendsDisplayControllerInterface_OnUplayProfileClosed(swigCPtr, this);
  }

  /**
   * errorDisplayType.swigValue() is read in Java, so a null argument throws NullPointerException
   * before native code runs; state in RefreshCellsWithStateAndProfileId behaves the same way.
   */
  public void RemoveError(FlowError.ErrorDisplayType errorDisplayType) {
    PlaygroundJNI.FriendsDisplayControllerInterface_RemoveError(swigCPtr, this, errorDisplayType.swigValue());
  }

  public void RefreshCellsWithStateAndProfileId(FriendCellDisplayState state, String profileId) {
    PlaygroundJNI.FriendsDisplayControllerInterface_RefreshCellsWithStateAndProfileId(swigCPtr, this, state.swigValue(), profileId);
  }

  public void ScrollToTop() {
    PlaygroundJNI.FriendsDisplayControllerInterface_ScrollToTop(swigCPtr, this);
  }

  /**
   * Creates a native object owned by this wrapper, then registers the wrapper with native code
   * through director_connect, passing the current ownership flag.
   */
  public FriendsDisplayControllerInterface() {
    this(PlaygroundJNI.new_FriendsDisplayControllerInterface(), true);
    PlaygroundJNI.FriendsDisplayControllerInterface_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
