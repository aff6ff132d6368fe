package com.calranor.streaming.adapter

import com.calranor.streaming.sdk.interfaces.StreamingInputDevice

/**
 * `StreamingInputMethod` represents a method used for input during a streaming session.
 *
 * @property device the input device behind this input method
 */
sealed class StreamingInputMethod(val device: StreamingInputDevice)
