/*
 * Reads the native skin settings of a game config: theme and button shape come back as Java enums,
 * the six colours as owned PgColor wrappers and the two property bags as borrowed Properties. The
 * copy constructor makes an owned native object, and the static GetString turns a Key into its
 * native string. The nested enums carry one native int per constant, numbered in declaration
 * order, and swigToEnum maps ints back.
 */
package com.calranor.playground;

/**
 * Look of the flows: theme, colours, button shape and the per-flow property bags.
 */
public class SkinConfig {
  /**
   * Native address of the skin settings; 0 once delete has run.
   */
  private long swigCPtr;
  /**
   * True only when this wrapper must free the native object: set for copies, false for the one
   * GameConfig.GetSkinConfig returns.
   */
  protected boolean swigCMemOwn;

  protected SkinConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SkinConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native settings only while owned, clearing the flag first so a repeated call or a
   * later finalize does nothing more.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PlaygroundJNI.delete_SkinConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SkinConfig(SkinConfig other) {
    // Builds a new native object from other and owns it, freeing it on delete.
    this(PlaygroundJNI.new_SkinConfig(SkinConfig.getCPtr(other), other), true);
  }

  public SkinConfig.Theme GetTheme() {
    // A native theme value that matches no Theme constant makes swigToEnum throw
    // IllegalArgumentException.
    return SkinConfig.Theme.swigToEnum(PlaygroundJNI.SkinConfig_GetTheme(swigCPtr, this));
  }

  public SkinConfig.ButtonShape GetButtonShape() {
    return SkinConfig.ButtonShape.swigToEnum(PlaygroundJNI.SkinConfig_GetButtonShape(swigCPtr, this));
  }

  public PgColor GetHighlightColor() {
    // Each colour getter returns an owned wrapper around a native colour, freed when that wrapper
    // is deleted or finalized.
    return new PgColor(PlaygroundJNI.SkinConfig_GetHighlightColor(swigCPtr, this), true);
  }

  public PgColor GetDarkHighlightColor() {
    return new PgColor(PlaygroundJNI.SkinConfig_GetDarkHighlightColor(swigCPtr, this), true);
  }

  public PgColor GetDisabledColor() {
    return new PgColor(PlaygroundJNI.SkinConfig_GetDisabledColor(swigCPtr, this), true);
  }

  public PgColor GetLinkColor() {
    return new PgColor(PlaygroundJNI.SkinConfig_GetLinkColor(swigCPtr, this), true);
  }

  public PgColor GetDarkLinkColor() {
    return new PgColor(PlaygroundJNI.SkinConfig_GetDarkLinkColor(swigCPtr, this), true);
  }

  public PgColor GetBackgroundColor() {
    return new PgColor(PlaygroundJNI.SkinConfig_GetBackgroundColor(swigCPtr, this), true);
  }

  public Properties GetAuthenticationProperties() {
    // The property bags are borrowed: deleting the returned wrapper does not free them.
    return new Properties(PlaygroundJNI.SkinConfig_GetAuthenticationProperties(swigCPtr, this), false);
  }

  public Properties GetFriendsProperties() {
    return new Properties(PlaygroundJNI.SkinConfig_GetFriendsProperties(swigCPtr, this), false);
  }

  public static String GetString(SkinConfig.Key key) {
    // Passes the key's native int, so a null key throws NullPointerException before the native
    // call.
    return PlaygroundJNI.SkinConfig_GetString(key.swigValue());
  }

  /**
   * Theme constants take native values 0, 1 and 2 in declaration order through the no-argument
   * constructor.
   */
  public enum Theme {
    kLightTheme,
    kDarkTheme,
    kCustomTheme;

    public final int swigValue() {
      return swigValue;
    }

    public static Theme swigToEnum(int swigValue) {
      Theme[] swigValues = Theme.class.getEnumConstants();
      // Dense fast path: swigToEnum(1) finds kDarkTheme at index 1 holding 1 and returns it at
      // once; a value such as 5 fails the bounds check, matches nothing in the scan and throws.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Theme swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Theme.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Theme() {
      // Takes the running counter and advances it, so each plain constant gets one more than the
      // previous.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Theme(int swigValue) {
      // An explicit value resets the counter to that value plus one, so later plain constants
      // continue from there; an explicit 10 would make the next one 11.
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Theme(Theme swigEnum) {
      // Copying another constant's value also moves the counter past it.
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * The counter sits in a nested class because an enum constructor may not read its enum's own
     * static fields; it starts at 0, so the first plain constant is 0.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * ButtonShape numbers Rectangle 0, RoundedCorners 1 and Bubble 2, using a counter separate from
   * Theme's.
   */
  public enum ButtonShape {
    Rectangle,
    RoundedCorners,
    Bubble;

    public final int swigValue() {
      return swigValue;
    }

    public static ButtonShape swigToEnum(int swigValue) {
      ButtonShape[] swigValues = ButtonShape.class.getEnumConstants();
      // Same look-up as Theme: index first, then scan, then IllegalArgumentException.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (ButtonShape swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + ButtonShape.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private ButtonShape() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private ButtonShape(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private ButtonShape(ButtonShape swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * Keys run from kFlowCloseEnabled at 0 to kCloseFriendsIcon at 17, so all eighteen values take
   * the fast path of swigToEnum.
   */
  public enum Key {
    kFlowCloseEnabled,
    kFlowBlurEnabled,
    kFlowHardwareBackAction,
    kFlowOpenTransition,
    kFlowOpenTransitionDuration,
    kFlowCloseTransition,
    kFlowCloseTransitionDuration,
    kFlowHardwareBackCloseTransition,
    kFlowHardwareBackCloseTransitionDuration,
    kFlowDrawerWidth,
    kFlowDrawerOnLeft,
    kFlowTopMargin,
    kFlowBottomMargin,
    kFlowLeftMargin,
    kFlowRightMargin,
    kFlowBlackBackgroundAlphaPercent,
    kFlowBackgroundImage,
    kCloseFriendsIcon;

    public final int swigValue() {
      return swigValue;
    }

    public static Key swigToEnum(int swigValue) {
      Key[] swigValues = Key.class.getEnumConstants();
      // Any int outside 0 to 17 falls through to the scan and throws.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Key swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Key.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Key() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Key(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Key(Key swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * Value numbers its eight constants 0 to 7, from kAnimationFadeIn to kMenuIcon.
   */
  public enum Value {
    kAnimationFadeIn,
    kAnimationFadeOut,
    kAnimationSlideToRight,
    kAnimationSlideToLeft,
    kAnimationSlideToBottom,
    kAnimationSlideToTop,
    kCloseIcon,
    kMenuIcon;

    public final int swigValue() {
      return swigValue;
    }

    public static Value swigToEnum(int swigValue) {
      Value[] swigValues = Value.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Value swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Value.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Value() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Value(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Value(Value swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * A single constant, kHardwareBackDisabled, with value 0; swigToEnum accepts only 0 and throws
   * for any other int.
   */
  public enum HardwareBackAction {
    kHardwareBackDisabled;

    public final int swigValue() {
      return swigValue;
    }

    public static HardwareBackAction swigToEnum(int swigValue) {
      HardwareBackAction[] swigValues = HardwareBackAction.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (HardwareBackAction swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + HardwareBackAction.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private HardwareBackAction() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private HardwareBackAction(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private HardwareBackAction(HardwareBackAction swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

}
