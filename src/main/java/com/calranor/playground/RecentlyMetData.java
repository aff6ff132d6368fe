package com.calranor.playground;

/**
 * Native record of a recently met player: their profile, shared applications, last meeting time,
 * an elapsed-time range and a group id, read and written through PlaygroundJNI. Most getters
 * return non-owning wrappers that view memory inside this object, so they must not be used after
 * it is deleted. GetElapsedTime is the exception: it returns an owned copy. Setters pass both a
 * native pointer and the Java argument.
 */
public class RecentlyMetData {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected RecentlyMetData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(RecentlyMetData obj) {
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
        PlaygroundJNI.delete_RecentlyMetData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RecentlyMetData() {
    this(PlaygroundJNI.new_RecentlyMetData__SWIG_0(), true);
  }

  public RecentlyMetData(Profile playerProfile, Applications commonApplications, DateTime lastMeetingTime) {
    // Each argument is passed as a pointer, with 0 for null, together with its Java object.
    this(PlaygroundJNI.new_RecentlyMetData__SWIG_1(Profile.getCPtr(playerProfile), playerProfile, Applications.getCPtr(commonApplications), commonApplications, DateTime.getCPtr(lastMeetingTime), lastMeetingTime), true);
  }

  public Applications GetApplications() {
    // Ownership false: the returned Applications does not free anything and depends on this record
    // staying alive.
    return new Applications(PlaygroundJNI.RecentlyMetData_GetApplications(swigCPtr, this), false);
  }

  public Profile GetProfile() {
    return new Profile(PlaygroundJNI.RecentlyMetData_GetProfile(swigCPtr, this), false);
  }

  public DateRange GetElapsedTimeBetweenMeetingAndRefresh() {
    return new DateRange(PlaygroundJNI.RecentlyMetData_GetElapsedTimeBetweenMeetingAndRefresh(swigCPtr, this), false);
  }

  public DateRange GetElapsedTime() {
    // Ownership true, unlike GetElapsedTimeBetweenMeetingAndRefresh, so this DateRange frees its
    // own native copy.
    return new DateRange(PlaygroundJNI.RecentlyMetData_GetElapsedTime(swigCPtr, this), true);
  }

  public DateTime GetLastMeetingDate() {
    return new DateTime(PlaygroundJNI.RecentlyMetData_GetLastMeetingDate(swigCPtr, this), false);
  }

  public int GetGroupId() {
    return PlaygroundJNI.RecentlyMetData_GetGroupId(swigCPtr, this);
  }

  public void SetProfile(Profile playerProfile) {
    // The profile is handed over by pointer; this wrapper keeps no Java reference to it.
    PlaygroundJNI.RecentlyMetData_SetProfile(swigCPtr, this, Profile.getCPtr(playerProfile), playerProfile);
  }

  public void SetElapsedTimeBetweenMeetingAndRefresh(DateRange elapsedTime) {
    PlaygroundJNI.RecentlyMetData_SetElapsedTimeBetweenMeetingAndRefresh(swigCPtr, this, DateRange.getCPtr(elapsedTime), elapsedTime);
  }

  public void SetApplications(Applications commonApplications) {
    PlaygroundJNI.RecentlyMetData_SetApplications(swigCPtr, this, Applications.getCPtr(commonApplications), commonApplications);
  }

  public void SetGroupId(int groupId) {
    PlaygroundJNI.RecentlyMetData_SetGroupId(swigCPtr, this, groupId);
  }

}
