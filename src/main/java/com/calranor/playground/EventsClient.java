/*
 * Wraps a native events client. Each handler is passed both as its address and as the object, so a
 * null handler is sent as address 0.
 */
package com.calranor.playground;

/**
 * Registers the handlers of the SDK events.
 */
public class EventsClient {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected EventsClient(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(EventsClient obj) {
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
        PlaygroundJNI.delete_EventsClient(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void RegisterEventCallback(EventHandlerInterface eventHandler) {
    PlaygroundJNI.EventsClient_RegisterEventCallback(swigCPtr, this, EventHandlerInterface.getCPtr(eventHandler), eventHandler);
  }

  /**
   * The Java side keeps no list of registered handlers, so which handler gets removed depends only
   * on what is passed here.
   */
  public void UnregisterEventCallback(EventHandlerInterface eventHandler) {
    PlaygroundJNI.EventsClient_UnregisterEventCallback(swigCPtr, this, EventHandlerInterface.getCPtr(eventHandler), eventHandler);
  }

}
