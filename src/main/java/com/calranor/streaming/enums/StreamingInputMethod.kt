/*
 * Wraps an SDK input device in one of three variants, each carrying a mutable selection flag.
 */
package com.calranor.streaming.enums

import com.calranor.streaming.sdk.interfaces.StreamingInputDevice

sealed class StreamingInputMethod(val device: StreamingInputDevice) {
  /**
   * Declared in the base, outside the data-class constructors, so equals, hashCode and copy ignore
   * it, and a copy starts unselected.
   */
  var isSelected: Boolean = false

  data class NativeInputMethod(val d: StreamingInputDevice) : StreamingInputMethod(d)
  data class ReactInputMethod(val d: StreamingInputDevice) : StreamingInputMethod(d)
  data class GamepadInputMethod(val d: StreamingInputDevice) : StreamingInputMethod(d)
}
