/*
 * Wraps a native notification client that receives a push token, raw push payloads as JSON text,
 * the user's enabled setting and periodic elapsed-time updates, each forwarded unchanged to native
 * code. With only a protected constructor, instances come from code that already holds a native
 * pointer. delete frees that object only when this wrapper owns it.
 */
package com.calranor.playground;

import java.math.BigInteger;

public class NotificationClient {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected NotificationClient(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NotificationClient obj) {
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
        PlaygroundJNI.delete_NotificationClient(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void OnNotificationTokenReceived(String token) {
    PlaygroundJNI.NotificationClient_OnNotificationTokenReceived(swigCPtr, this, token);
  }

  public void OnPushNotificationReceived(String json_string) {
    PlaygroundJNI.NotificationClient_OnPushNotificationReceived(swigCPtr, this, json_string);
  }

  public void SendUserNotificationEnabled(boolean enabled) {
    PlaygroundJNI.NotificationClient_SendUserNotificationEnabled(swigCPtr, this, enabled);
  }

  /**
   * Elapsed seconds are passed as a BigInteger and handed straight to native code with no
   * conversion or range check here.
   */
  public void Update(BigInteger elapsedTimeInSeconds) {
    PlaygroundJNI.NotificationClient_Update(swigCPtr, this, elapsedTimeInSeconds);
  }

}
