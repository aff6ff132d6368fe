/*
 * Represents one friend entry held in native memory: identity, relationship, online state,
 * per-platform first-party and recently-met records, and the applications used. The three public
 * constructors allocate a native object and own it, so delete or finalize frees it. Getters mostly
 * return borrowed wrappers (ownership false) whose delete never frees anything;
 * GetElapsedTimeSinceLastGame is the exception and returns a DateRange the caller owns.
 * Per-platform lookups return null when the native side yields address 0, so callers must check
 * before use.
 */
package com.calranor.playground;

public class Friend {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Friend(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Friend obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PlaygroundJNI.delete_Friend(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Friend() {
    // this(...) runs the native allocation before the wrapper exists, and true marks the result as
    // owned.
    this(PlaygroundJNI.new_Friend__SWIG_0(), true);
  }

  public Friend(Guid friendAccountId, FriendsRelationship relation) {
    // relation crosses as its integer code; a null relation throws NullPointerException before
    // anything is allocated.
    this(PlaygroundJNI.new_Friend__SWIG_1(Guid.getCPtr(friendAccountId), friendAccountId, relation.swigValue()), true);
  }

  public Friend(Friend otherFriend) {
    // The copy is made on the native side from otherFriend's address; a null otherFriend passes 0.
    this(PlaygroundJNI.new_Friend__SWIG_2(getCPtr(otherFriend), otherFriend), true);
  }

  public String GetUplayUsername() {
    return PlaygroundJNI.Friend_GetUplayUsername(swigCPtr, this);
  }

  public UplayProfile GetUplayProfile() {
    return new UplayProfile(PlaygroundJNI.Friend_GetUplayProfile(swigCPtr, this), false);
  }

  public Guid GetUserId() {
    // Borrowed: ownership is false, so this Guid's delete only clears its address.
    return new Guid(PlaygroundJNI.Friend_GetUserId(swigCPtr, this), false);
  }

  public DateRange GetElapsedTimeSinceLastGame() {
    // Owned: true means this DateRange frees its native object on delete or finalize, unlike the
    // borrowed getters here.
    return new DateRange(PlaygroundJNI.Friend_GetElapsedTimeSinceLastGame(swigCPtr, this), true);
  }

  public String GetLastGamePlayed() {
    return PlaygroundJNI.Friend_GetLastGamePlayed(swigCPtr, this);
  }

  public ApplicationPlatformType.Enum GetLastGamePlayedPlatform() {
    // Converts the native code back to a constant; an unknown code makes swigToEnum throw
    // IllegalArgumentException.
    return ApplicationPlatformType.Enum.swigToEnum(PlaygroundJNI.Friend_GetLastGamePlayedPlatform(swigCPtr, this));
  }

  public ApplicationPlatformType.Enum GetRecentlyMetPlatform() {
    return ApplicationPlatformType.Enum.swigToEnum(PlaygroundJNI.Friend_GetRecentlyMetPlatform(swigCPtr, this));
  }

  public FriendsRelationship GetRelationshipType() {
    return FriendsRelationship.swigToEnum(PlaygroundJNI.Friend_GetRelationshipType(swigCPtr, this));
  }

  public boolean IsSameFriend(Friend otherFriend) {
    // The comparison runs natively using both addresses; a null otherFriend arrives as 0.
    return PlaygroundJNI.Friend_IsSameFriend(swigCPtr, this, getCPtr(otherFriend), otherFriend);
  }

  public boolean IsOnline() {
    return PlaygroundJNI.Friend_IsOnline(swigCPtr, this);
  }

  public boolean IsOnlineOnGame() {
    return PlaygroundJNI.Friend_IsOnlineOnGame(swigCPtr, this);
  }

  public int GetGroupId() {
    return PlaygroundJNI.Friend_GetGroupId(swigCPtr, this);
  }

  public FirstPartyFriendDataVector GetAllFirstPartyFriendData() {
    return new FirstPartyFriendDataVector(PlaygroundJNI.Friend_GetAllFirstPartyFriendData(swigCPtr, this), false);
  }

  public FirstPartyFriendData GetFirstPartyFriendData(int platform) {
    // Address 0 means there is no record for that platform and becomes null; any other address is
    // wrapped without ownership.
    long cPtr = PlaygroundJNI.Friend_GetFirstPartyFriendData(swigCPtr, this, platform);
    return (cPtr == 0) ? null : new FirstPartyFriendData(cPtr, false);
  }

  public void AddFirstPartyFriendData(FirstPartyFriendData firstPartyFriendData) {
    PlaygroundJNI.Friend_AddFirstPartyFriendData(swigCPtr, this, FirstPartyFriendData.getCPtr(firstPartyFriendData), firstPartyFriendData);
  }

  public void RemoveAllFirstPartyFriendData(int flags) {
    // Both overloads clear records natively; the one without flags uses a separate native entry
    // point.
    PlaygroundJNI.Friend_RemoveAllFirstPartyFriendData__SWIG_0(swigCPtr, this, flags);
  }

  public void RemoveAllFirstPartyFriendData() {
    PlaygroundJNI.Friend_RemoveAllFirstPartyFriendData__SWIG_1(swigCPtr, this);
  }

  public void AddRecentlyMetData(RecentlyMetData recentlyMetData) {
    PlaygroundJNI.Friend_AddRecentlyMetData(swigCPtr, this, RecentlyMetData.getCPtr(recentlyMetData), recentlyMetData);
  }

  public RecentlyMetData GetRecentlyMetData(int platform) {
    long cPtr = PlaygroundJNI.Friend_GetRecentlyMetData(swigCPtr, this, platform);
    return (cPtr == 0) ? null : new RecentlyMetData(cPtr, false);
  }

  public RecentlyMetDataVector GetAllRecentlyMetData() {
    return new RecentlyMetDataVector(PlaygroundJNI.Friend_GetAllRecentlyMetData(swigCPtr, this), false);
  }

  public void RemoveAllRecentlyMetData() {
    PlaygroundJNI.Friend_RemoveAllRecentlyMetData(swigCPtr, this);
  }

  public ApplicationUsed AddApplicationUsed(ApplicationUsed applicationUsed) {
    // The returned wrapper borrows whatever address the native add returns; it is a new wrapper,
    // not the argument object.
    return new ApplicationUsed(PlaygroundJNI.Friend_AddApplicationUsed(swigCPtr, this, ApplicationUsed.getCPtr(applicationUsed), applicationUsed), false);
  }

  public ApplicationUsedVector GetApplicationsUsed() {
    return new ApplicationUsedVector(PlaygroundJNI.Friend_GetApplicationsUsed(swigCPtr, this), false);
  }

  public void SetUplayProfile(UplayProfile uplayProfile) {
    PlaygroundJNI.Friend_SetUplayProfile(swigCPtr, this, UplayProfile.getCPtr(uplayProfile), uplayProfile);
  }

  public void SetApplicationsUsed(ApplicationUsedVector applicationsUsed) {
    PlaygroundJNI.Friend_SetApplicationsUsed(swigCPtr, this, ApplicationUsedVector.getCPtr(applicationsUsed), applicationsUsed);
  }

  public void SetRelationShipType(FriendsRelationship newRelationShip) {
    PlaygroundJNI.Friend_SetRelationShipType(swigCPtr, this, newRelationShip.swigValue());
  }

}
