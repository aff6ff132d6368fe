/*
 * Wraps a native colour made from one packed ARGB int; the four channel getters and GetARGBValue
 * read it back through JNI.
 */
package com.calranor.playground;

/**
 * A colour kept as one ARGB value.
 */
public class PgColor {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected PgColor(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PgColor obj) {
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
        PlaygroundJNI.delete_PgColor(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Java ints are signed, so any colour whose alpha byte is 0x80 or more is a negative argb;
   * opaque black 0xFF000000 is -16777216.
   */
  public PgColor(int argb) {
    this(PlaygroundJNI.new_PgColor(argb), true);
  }

  /**
   * Channels come back as short, wide enough for 255, which Java's signed byte cannot hold.
   */
  public short GetRed() {
    return PlaygroundJNI.PgColor_GetRed(swigCPtr, this);
  }

  public short GetGreen() {
    return PlaygroundJNI.PgColor_GetGreen(swigCPtr, this);
  }

  public short GetBlue() {
    return PlaygroundJNI.PgColor_GetBlue(swigCPtr, this);
  }

  public short GetAlpha() {
    return PlaygroundJNI.PgColor_GetAlpha(swigCPtr, this);
  }

  public int GetARGBValue() {
    return PlaygroundJNI.PgColor_GetARGBValue(swigCPtr, this);
  }

}
