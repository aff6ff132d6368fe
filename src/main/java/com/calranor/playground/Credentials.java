/*
 * Builds an owned native credentials object through one of three native constructors chosen by the
 * Java overload: empty, e-mail and password, or external token and e-mail; delete frees it once.
 */
package com.calranor.playground;

/**
 * What a login uses: an e-mail and password, or a first-party token.
 */
public class Credentials {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Credentials(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Credentials obj) {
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
        PlaygroundJNI.delete_Credentials(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Credentials() {
    this(PlaygroundJNI.new_Credentials__SWIG_0(), true);
  }

  public Credentials(String email, String password) {
    this(PlaygroundJNI.new_Credentials__SWIG_1(email, password), true);
  }

  public Credentials(ExternalToken externalToken, String email) {
    // The token goes over as its native pointer, 0 for null, plus the token object.
    this(PlaygroundJNI.new_Credentials__SWIG_2(ExternalToken.getCPtr(externalToken), externalToken, email), true);
  }

}
