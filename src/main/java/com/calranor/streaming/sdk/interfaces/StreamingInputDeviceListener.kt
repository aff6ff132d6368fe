/*
 * Connect, disconnect and selection callbacks with empty defaults, so implementers override only
 * the events they need.
 */
package com.calranor.streaming.sdk.interfaces

interface StreamingInputDeviceListener {
    fun onInputDeviceConnected(device: StreamingInputDevice) {}
    fun onInputDeviceDisconnected(device: StreamingInputDevice) {}
    fun onInputDeviceSelected(device: StreamingInputDevice) {}
}
