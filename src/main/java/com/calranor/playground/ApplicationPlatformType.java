/*
 * Groups the native platform list in the nested Enum and turns an Enum into a readable name
 * through the native GetFriendlyName. Enum values run 0 to 4 in declaration order, kInvalid being
 * 0, and swigToEnum maps a native int back to its constant.
 */
package com.calranor.playground;

/**
 * Platforms a game runs on.
 */
public class ApplicationPlatformType {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ApplicationPlatformType(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ApplicationPlatformType obj) {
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
        PlaygroundJNI.delete_ApplicationPlatformType(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static String GetFriendlyName(ApplicationPlatformType.Enum platform) {
    // A null platform throws NullPointerException here before any native call.
    return PlaygroundJNI.ApplicationPlatformType_GetFriendlyName(platform.swigValue());
  }

  public enum Enum {
    kInvalid,
    k360,
    kDURANGO,
    kPS3,
    kORBIS;

    public final int swigValue() {
      return swigValue;
    }

    public static Enum swigToEnum(int swigValue) {
      Enum[] swigValues = Enum.class.getEnumConstants();
      // Value 3 matches index 3 and returns at once; a value such as 7 misses both the check and
      // the loop and throws IllegalArgumentException.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Enum swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Enum.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Enum() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Enum(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Enum(Enum swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * Holds the counter outside Enum because an enum constructor may not read the enum's own
     * static fields; it starts at 0.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

}
