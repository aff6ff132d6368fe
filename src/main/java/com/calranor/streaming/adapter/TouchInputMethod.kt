/*
 * Pairs the device, passed up to the sealed base, with a public TouchLayout value.
 */
package com.calranor.streaming.adapter

import com.calranor.streaming.enums.TouchLayout
import com.calranor.streaming.sdk.interfaces.StreamingInputDevice

class TouchInputMethod(device: StreamingInputDevice, val layout: TouchLayout) : StreamingInputMethod(device)
