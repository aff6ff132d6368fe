package com.calranor.streaming.sdk

import android.content.Context
import android.hardware.input.InputManager
import android.os.Build
import android.os.Handler
import android.view.InputDevice
import com.calranor.streaming.sdk.interfaces.InputStateListener

/**
 * Get supported input devices
 */
class GameInputManager(context: Context) {

    private val inputManager = context.getSystemService(Context.INPUT_SERVICE) as InputManager

    /**
     * Taken once at construction, so devices plugged in later are not listed. Ids whose device is
     * gone by lookup time are dropped.
     */
    val inputDevices = (inputManager.inputDeviceIds?.map { getDevice(it) })
        ?.mapNotNull { device -> device }
        ?.filter { device -> isGameDevice(device) }

    /**
     * Check if device is game controller and if it's external and not virtual
     */
    private fun isGameDevice(device: InputDevice): Boolean {

        // Check if device is external
        val isExternal = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            device.isExternal
        } else {
            // Before Android Q the method is not public API, so it is called reflectively. Any
            // failure counts the device as external.
            try {
                val isExternal = InputDevice::class.java.getMethod("isExternal")
                isExternal.invoke(device) as Boolean
            } catch (e: Exception) {
                // If we cannot verify, assume it's external
                true
            }
        }
        return (device.sources and InputDevice.SOURCE_GAMEPAD == InputDevice.SOURCE_GAMEPAD || device.sources and InputDevice.SOURCE_JOYSTICK == InputDevice.SOURCE_JOYSTICK) && !device.isVirtual && isExternal
    }

    /**
     * Returns the last connected game device, re-read from the input manager
     */
    fun getCurrentDevice(): InputDevice? {
        // last() throws on an empty list, hence this check. A null list also ends as null below.
        if (inputDevices?.isEmpty() == true) {
            return null
        }
        // Re-fetches by id, so the result is fresh, or null if the device has since gone.
        return inputDevices?.last()?.let { getDevice(it.id) }
    }

    fun getDevice(deviceId: Int): InputDevice? {
        return inputManager.getInputDevice(deviceId)
    }

    fun registerGameInputListener(listener: InputStateListener, handler: Handler?) {
        inputManager.registerInputDeviceListener(listener, handler)
    }

    fun unRegisterGameInputListener(listener: InputStateListener) {
        inputManager.unregisterInputDeviceListener(listener)
    }
}
