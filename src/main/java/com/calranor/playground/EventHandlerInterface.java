/*
 * Java side of a native callback interface: subclass it and override the On* methods, and native
 * code calls back into those overrides. The constructor creates the native object and then
 * connects it to this Java instance, so callbacks can reach the instance. Each On* method picks
 * its native entry by exact class. A plain EventHandlerInterface uses the normal dispatching call,
 * while a subclass uses the explicit variant, so a super call reaches the native base behaviour
 * instead of re-entering the Java override. The ownership methods switch which side frees the
 * native object.
 */
package com.calranor.playground;

public class EventHandlerInterface {
  /**
   * True when this wrapper frees the native object on delete; the swig ownership methods toggle
   * it.
   */
  protected boolean swigCMemOwn;
  /**
   * Native object address; 0 after delete.
   */
  private long swigCPtr;

  protected EventHandlerInterface(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(EventHandlerInterface obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // The pointer is zeroed whether or not the object is owned, so repeated delete calls are
    // harmless.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PlaygroundJNI.delete_EventHandlerInterface(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Clearing ownership first makes delete drop the pointer without freeing the native object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // The flag is updated locally and on the native side, so the two sides agree on who frees the
    // object.
    PlaygroundJNI.EventHandlerInterface_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    // After this call, delete or the finalizer frees the native object.
    swigCMemOwn = true;
    PlaygroundJNI.EventHandlerInterface_change_ownership(this, swigCPtr, true);
  }

  public EventHandlerInterface() {
    this(PlaygroundJNI.new_EventHandlerInterface(), true);
    // Connection must follow construction because it needs the new swigCPtr, and it passes the
    // current ownership flag.
    PlaygroundJNI.EventHandlerInterface_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void OnMessageReceived(Guid profileId) {
    // The exact-class test, not instanceof, separates a plain instance from any subclass, so only
    // subclasses take the explicit path.
    if (getClass() == EventHandlerInterface.class) PlaygroundJNI.EventHandlerInterface_OnMessageReceived(swigCPtr, this, Guid.getCPtr(profileId), profileId); else PlaygroundJNI.EventHandlerInterface_OnMessageReceivedSwigExplicitEventHandlerInterface(swigCPtr, this, Guid.getCPtr(profileId), profileId);
  }

  public void OnAuthenticationSucceeded(Credentials credentials) {
    if (getClass() == EventHandlerInterface.class) PlaygroundJNI.EventHandlerInterface_OnAuthenticationSucceeded(swigCPtr, this, Credentials.getCPtr(credentials), credentials); else PlaygroundJNI.EventHandlerInterface_OnAuthenticationSucceededSwigExplicitEventHandlerInterface(swigCPtr, this, Credentials.getCPtr(credentials), credentials);
  }

  public void OnLogoutSucceeded() {
    if (getClass() == EventHandlerInterface.class) PlaygroundJNI.EventHandlerInterface_OnLogoutSucceeded(swigCPtr, this); else PlaygroundJNI.EventHandlerInterface_OnLogoutSucceededSwigExplicitEventHandlerInterface(swigCPtr, this);
  }

  public void OnHardwareBack(Flows flow) {
    // A null flow throws NullPointerException from swigValue() before any native call.
    if (getClass() == EventHandlerInterface.class) PlaygroundJNI.EventHandlerInterface_OnHardwareBack(swigCPtr, this, flow.swigValue()); else PlaygroundJNI.EventHandlerInterface_OnHardwareBackSwigExplicitEventHandlerInterface(swigCPtr, this, flow.swigValue());
  }

  public void OnFlowOpened(Flows flow) {
    if (getClass() == EventHandlerInterface.class) PlaygroundJNI.EventHandlerInterface_OnFlowOpened(swigCPtr, this, flow.swigValue()); else PlaygroundJNI.EventHandlerInterface_OnFlowOpenedSwigExplicitEventHandlerInterface(swigCPtr, this, flow.swigValue());
  }

  public void OnFlowClosing(Flows flow, boolean flowClosedOnHardwareBack) {
    // Both the flow and the hardware-back flag are passed unchanged to whichever native variant is
    // chosen.
    if (getClass() == EventHandlerInterface.class) PlaygroundJNI.EventHandlerInterface_OnFlowClosing(swigCPtr, this, flow.swigValue(), flowClosedOnHardwareBack); else PlaygroundJNI.EventHandlerInterface_OnFlowClosingSwigExplicitEventHandlerInterface(swigCPtr, this, flow.swigValue(), flowClosedOnHardwareBack);
  }

  public void OnFlowClosed(Flows flow, boolean flowClosedOnHardwareBack) {
    if (getClass() == EventHandlerInterface.class) PlaygroundJNI.EventHandlerInterface_OnFlowClosed(swigCPtr, this, flow.swigValue(), flowClosedOnHardwareBack); else PlaygroundJNI.EventHandlerInterface_OnFlowClosedSwigExplicitEventHandlerInterface(swigCPtr, this, flow.swigValue(), flowClosedOnHardwareBack);
  }

  public void OnFriendRemoved(Guid profileId) {
    if (getClass() == EventHandlerInterface.class) PlaygroundJNI.EventHandlerInterface_OnFriendRemoved(swigCPtr, this, Guid.getCPtr(profileId), profileId); else PlaygroundJNI.EventHandlerInterface_OnFriendRemovedSwigExplicitEventHandlerInterface(swigCPtr, this, Guid.getCPtr(profileId), profileId);
  }

  public void OnFirstPartyConnected(AccountType accountType, String firstPartyId) {
    // accountType is sent as its integer value; firstPartyId passes as a Java string.
    if (getClass() == EventHandlerInterface.class) PlaygroundJNI.EventHandlerInterface_OnFirstPartyConnected(swigCPtr, this, accountType.swigValue(), firstPartyId); else PlaygroundJNI.EventHandlerInterface_OnFirstPartyConnectedSwigExplicitEventHandlerInterface(swigCPtr, this, accountType.swigValue(), firstPartyId);
  }

  public void OnFirstPartyLogout() {
    if (getClass() == EventHandlerInterface.class) PlaygroundJNI.EventHandlerInterface_OnFirstPartyLogout(swigCPtr, this); else PlaygroundJNI.EventHandlerInterface_OnFirstPartyLogoutSwigExplicitEventHandlerInterface(swigCPtr, this);
  }

  public void OnTOSReacceptanceNeeded() {
    if (getClass() == EventHandlerInterface.class) PlaygroundJNI.EventHandlerInterface_OnTOSReacceptanceNeeded(swigCPtr, this); else PlaygroundJNI.EventHandlerInterface_OnTOSReacceptanceNeededSwigExplicitEventHandlerInterface(swigCPtr, this);
  }

  public void OnPushNotificationsReceived(String payloadString) {
    // The payload string is forwarded unchanged; no parsing happens on the Java side.
    if (getClass() == EventHandlerInterface.class) PlaygroundJNI.EventHandlerInterface_OnPushNotificationsReceived(swigCPtr, this, payloadString); else PlaygroundJNI.EventHandlerInterface_OnPushNotificationsReceivedSwigExplicitEventHandlerInterface(swigCPtr, this, payloadString);
  }

}
