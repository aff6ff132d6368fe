package com.calranor.playground;

/**
 * Wraps a native session record and exposes read-only accessors for its ticket, ids, platform
 * name, expiry, opt-in state, environment, estimated server time and credentials. Strings come
 * back as Java copies. Guid and Credentials results are non-owning views into this session's
 * native memory, so they must not outlive this wrapper. delete frees the record only when it is
 * owned.
 */
public class SessionInfo {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected SessionInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SessionInfo obj) {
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
        PlaygroundJNI.delete_SessionInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SessionInfo() {
    this(PlaygroundJNI.new_SessionInfo(), true);
  }

  public String GetTicket() {
    return PlaygroundJNI.SessionInfo_GetTicket(swigCPtr, this);
  }

  public String GetSessionId() {
    return PlaygroundJNI.SessionInfo_GetSessionId(swigCPtr, this);
  }

  public Guid GetProfileId() {
    // Ownership false, so deleting this Guid frees nothing, and it becomes invalid once the
    // session is deleted.
    return new Guid(PlaygroundJNI.SessionInfo_GetProfileId(swigCPtr, this), false);
  }

  public Guid GetUserId() {
    return new Guid(PlaygroundJNI.SessionInfo_GetUserId(swigCPtr, this), false);
  }

  public String GetNameOnPlatform() {
    return PlaygroundJNI.SessionInfo_GetNameOnPlatform(swigCPtr, this);
  }

  public boolean IsExpired() {
    return PlaygroundJNI.SessionInfo_IsExpired(swigCPtr, this);
  }

  public boolean AreLegalOptinsAccepted() {
    return PlaygroundJNI.SessionInfo_AreLegalOptinsAccepted(swigCPtr, this);
  }

  public Environment GetEnvironmentCode() {
    // The native int is mapped through Environment.swigToEnum.
    return Environment.swigToEnum(PlaygroundJNI.SessionInfo_GetEnvironmentCode(swigCPtr, this));
  }

  public String GetEnvironmentName() {
    return PlaygroundJNI.SessionInfo_GetEnvironmentName(swigCPtr, this);
  }

  public String GetEstimatedServerTimeISO8601() {
    // The server time is returned as text, and no parsing happens on the Java side.
    return PlaygroundJNI.SessionInfo_GetEstimatedServerTimeISO8601(swigCPtr, this);
  }

  public Credentials GetCredentials() {
    // This is also a non-owning view, tied to the lifetime of this session's native object.
    return new Credentials(PlaygroundJNI.SessionInfo_GetCredentials(swigCPtr, this), false);
  }

}
