/*
 * Passes its device straight to the sealed base and adds no members.
 */
package com.calranor.streaming.adapter

import com.calranor.streaming.sdk.interfaces.StreamingInputDevice

class GamepadInputMethod(device: StreamingInputDevice) : StreamingInputMethod(device)
