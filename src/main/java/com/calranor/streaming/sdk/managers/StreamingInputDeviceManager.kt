/*
 * Keeps a map of gamepads by device id, plus the active selection; the map starts with a virtual
 * gamepad, which is active by default. Construction scans devices that are already connected, then
 * registers for platform add, remove and change callbacks on the main looper. Only non-virtual,
 * external devices with gamepad or joystick sources become PhysicalGamepad entries, and registered
 * listeners hear of connections, disconnections and selections.
 */
package com.calranor.streaming.sdk.managers

import android.content.Context
import android.hardware.input.InputManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.InputDevice

import com.calranor.streaming.sdk.interfaces.InputStateListener
import com.calranor.streaming.sdk.interfaces.StreamingInputDevice
import com.calranor.streaming.sdk.interfaces.StreamingInputDeviceListener
import com.calranor.streaming.sdk.model.PhysicalGamepad
import com.calranor.streaming.sdk.model.VirtualGamepad
import com.calranor.streaming.sdk.utils.Utils

class StreamingInputDeviceManager(context: Context) : InputStateListener {

    private val inputManager: InputManager =
        context.getSystemService(Context.INPUT_SERVICE) as InputManager
    private val handler = Handler(Looper.getMainLooper())
    private val deviceListeners = mutableListOf<StreamingInputDeviceListener>()

    private var activeDeviceId: Int = VirtualGamepad.DEVICE_ID

    private val _devices: MutableMap<Int, StreamingInputDevice> =
        mutableMapOf(
            VirtualGamepad.DEVICE_ID to VirtualGamepad(),
        )

    /**
     * Falls back to the virtual entry if the active id has left the map, since
     * onInputDeviceChanged can drop an entry without resetting the selection.
     */
    val activeDevice: StreamingInputDevice
        get() = _devices[activeDeviceId] ?: _devices[VirtualGamepad.DEVICE_ID]!!

    /**
     * Returns a copy, so callers cannot mutate the internal map.
     */
    val devices: Map<Int, StreamingInputDevice>
        get() = this._devices.toMap()

    init {
        with(inputManager) {
            // Devices present before construction are added without notifications, because no
            // listener can be registered yet.
            inputDeviceIds.forEach { deviceId ->
                getInputDevice(deviceId)?.let { device ->
                    if (device.isDevicePhysicalGamepad()) {
                        this@StreamingInputDeviceManager._devices[deviceId] = PhysicalGamepad(device)
                    }
                }
            }

            registerInputDeviceListener(this@StreamingInputDeviceManager, handler)
        }
    }

    private fun InputDevice.isExternal(): Boolean =
        if (Utils.androidSDKIsAtLeast(Build.VERSION_CODES.Q)) {
            isExternal
        } else {
            // Older SDKs: query the method reflectively, assume external on failure
            try {
                InputDevice::class.java.getMethod("isExternal").invoke(this) as Boolean
            } catch (e: Exception) {
                true
            }
        }

    /**
     * Infix 'and' binds tighter than '==', so each test masks the sources before comparing them
     * with the constant.
     */
    private fun InputDevice.isGamepad(): Boolean =
        sources and InputDevice.SOURCE_GAMEPAD == InputDevice.SOURCE_GAMEPAD ||
            sources and InputDevice.SOURCE_JOYSTICK == InputDevice.SOURCE_JOYSTICK

    private fun InputDevice.isDevicePhysicalGamepad(): Boolean =
        !isVirtual && isExternal() && isGamepad()

    fun registerDeviceListener(listener: StreamingInputDeviceListener) {
        deviceListeners += listener
    }

    fun unregisterDeviceListener(listener: StreamingInputDeviceListener) {
        deviceListeners -= listener
    }

    fun getDevice(deviceId: Int): StreamingInputDevice? = _devices[deviceId]

    /**
     * Returns false and notifies nobody when the id is already active or is not in the map.
     */
    fun setActiveDevice(deviceId: Int): Boolean {
        if (
            deviceId == activeDeviceId ||
                !_devices.containsKey(deviceId)
        ) {
            return false
        }

        activeDeviceId = deviceId
        deviceListeners.forEach { listener -> getDevice(deviceId)?.let { listener.onInputDeviceSelected(it) } }

        return true
    }

    /**
     * A re-added id replaces its entry and notifies listeners again; devices that do not qualify
     * are ignored.
     */
    override fun onInputDeviceAdded(deviceId: Int) {
        inputManager.getInputDevice(deviceId)?.let { device ->
            if (device.isDevicePhysicalGamepad()) {
                val gamepad = PhysicalGamepad(device)
                _devices[deviceId] = gamepad
                deviceListeners.forEach { it.onInputDeviceConnected(gamepad) }
            }
        }
    }

    override fun onInputDeviceRemoved(deviceId: Int) {
        _devices.remove(deviceId)?.let {
            deviceListeners.forEach { listener -> listener.onInputDeviceDisconnected(it) }
            // Removing any non-virtual entry reselects the virtual gamepad, even if that entry was
            // not active: removing device 7 while device 5 is active selects the virtual gamepad.
            if (deviceId != VirtualGamepad.DEVICE_ID) {
                setActiveDevice(VirtualGamepad.DEVICE_ID)
            }
        }
    }

    /**
     * Drops entries that no longer qualify and adds or refreshes entries that do, without
     * notifying listeners in either case.
     */
    override fun onInputDeviceChanged(deviceId: Int) {
        val device = inputManager.getInputDevice(deviceId)?.takeIf { it.isDevicePhysicalGamepad() }
        if (device == null) {
            _devices.remove(deviceId)
        } else {
            _devices[deviceId] = PhysicalGamepad(device)
        }
    }
}
