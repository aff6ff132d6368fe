/*
 * Wraps a native display controller. Every method passes its arguments, together with this
 * wrapper's address, to PlaygroundJNI and returns nothing. Errors travel as a FlowErrorVector
 * given both as its address and as the object, so a null vector is sent as address 0.
 */
package com.calranor.playground;

/**
 * Base of the display controllers the flows drive.
 */
public class DisplayControllerInterface {
  /**
   * Native address of the controller, or 0 once delete has run; any call made after delete passes
   * 0 to PlaygroundJNI.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected DisplayControllerInterface(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DisplayControllerInterface obj) {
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
        PlaygroundJNI.delete_DisplayControllerInterface(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void Close(boolean closedOnHardwareBack) {
    PlaygroundJNI.DisplayControllerInterface_Close(swigCPtr, this, closedOnHardwareBack);
  }

  public void DisplayConfirmationDialog(String title, String message, String confirmLabel, String cancelLabel) {
    PlaygroundJNI.DisplayControllerInterface_DisplayConfirmationDialog(swigCPtr, this, title, message, confirmLabel, cancelLabel);
  }

  public void DisplayNotification(String title, String message, String iconName) {
    PlaygroundJNI.DisplayControllerInterface_DisplayNotification(swigCPtr, this, title, message, iconName);
  }

  public void DisplayErrors(FlowErrorVector errors) {
    PlaygroundJNI.DisplayControllerInterface_DisplayErrors(swigCPtr, this, FlowErrorVector.getCPtr(errors), errors);
  }

  /**
   * Neither this method nor HideActivityIndicator keeps a count or flag on the Java side, so
   * pairing the two calls is up to the caller.
   */
  public void ShowActivityIndicator() {
    PlaygroundJNI.DisplayControllerInterface_ShowActivityIndicator(swigCPtr, this);
  }

  public void HideActivityIndicator() {
    PlaygroundJNI.DisplayControllerInterface_HideActivityIndicator(swigCPtr, this);
  }

  /**
   * Both state ids pass through as plain ints, with no check here that they name known states.
   */
  public void TransitionToState(int stateId, int previousStateId) {
    PlaygroundJNI.DisplayControllerInterface_TransitionToState(swigCPtr, this, stateId, previousStateId);
  }

  public void SetRootDisplayController(boolean root) {
    PlaygroundJNI.DisplayControllerInterface_SetRootDisplayController(swigCPtr, this, root);
  }

}
