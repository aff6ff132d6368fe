/*
 * Describes an input device by id and name, with an optional platform InputDevice.
 */
package com.calranor.streaming.sdk.interfaces

import android.view.InputDevice

interface StreamingInputDevice {
    val device: InputDevice?
    val id: Int
    val name: String
}
