/*
 * Keeps the list of input methods for a stream (touch layouts and gamepads), tracks which one is
 * selected, forwards input to the streaming client, and reports device changes and activity. The
 * first assignment of streamingClient builds the list from the device manager's devices and
 * selects a default. After that, the device-listener callbacks add or remove gamepad methods and
 * reselect. Selecting a method sets each method's isSelected flag, tells the device manager which
 * device is active and posts a snapshot to inputMethodsData. Input sent while inputEnabled is
 * false is dropped.
 */
package com.calranor.streaming.viewmodel

import android.view.InputEvent
import android.view.KeyCharacterMap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.calranor.streaming.enums.StreamingInputMethod
import com.calranor.streaming.enums.StreamingLogEvent
import com.calranor.streaming.manager.ReactEventManager
import com.calranor.streaming.sdk.StreamingClient
import com.calranor.streaming.sdk.enums.StreamSettingState
import com.calranor.streaming.sdk.enums.StreamSettingsType
import com.calranor.streaming.sdk.input.GamePadState
import com.calranor.streaming.sdk.interfaces.StreamingInputDevice
import com.calranor.streaming.sdk.interfaces.StreamingInputDeviceListener
import com.calranor.streaming.sdk.managers.StreamingInputDeviceManager
import com.calranor.streaming.sdk.model.StreamingSetting
import com.calranor.streaming.sdk.utils.InactivityTracker

import kotlin.properties.Delegates

/**
 * Compared with spaceId to decide whether the React touch layout is offered next to the native
 * one.
 */
const val MIRAGE_SPACEID = "1d5e4680-e410-432c-af6d-c50d7024ddd0"

open class StreamingInputViewModel(
    private val inputDeviceManager: StreamingInputDeviceManager,
    private val spaceId: String?
) : ViewModel(), StreamingInputDeviceListener {

    /**
     * setupInputMethods runs only when the value goes from null to non-null, so assigning a second
     * non-null client does not rebuild the list.
     */
    var streamingClient: StreamingClient? by Delegates.observable(null) { _, old: StreamingClient?, newValue: StreamingClient? ->
        if (old == null && newValue != null) {
            setupInputMethods()
        }
    }

    val activityStateLiveData = MutableLiveData<InputActivityState>()

    private var inputMethods = mutableListOf<StreamingInputMethod>()

    val selectedInputMethod: StreamingInputMethod?
        get() = inputMethods.firstOrNull { inputMethod -> inputMethod.isSelected }

    private val _inputMethodsData = MutableLiveData<List<StreamingInputMethod>>()
    val inputMethodsData: LiveData<List<StreamingInputMethod>> get() = _inputMethodsData

    /**
     * Setting this to false stops the tracker. Setting it back to true does not restart it; the
     * next onActivity call does.
     */
    var inputEnabled by Delegates.observable(true) { _, _, new ->
        if (!new) stopInactivityTracker()
    }

    /**
     * Its first callback posts INACTIVITY and its second posts ACTIVITY. postValue lets the
     * tracker call them from any thread.
     */
    protected open val inactivityTracker =
        InactivityTracker(
            {
                activityStateLiveData.postValue(InputActivityState.INACTIVITY)
            },
            {
                activityStateLiveData.postValue(InputActivityState.ACTIVITY)
            },
        )

    init {
        // The listener is registered from construction and removed in onCleared.
        inputDeviceManager.registerDeviceListener(this)
    }

    enum class InputActivityState {
        ACTIVITY,
        INACTIVITY
    }

    internal fun setupInputMethods() {
        // The virtual keyboard device becomes a native touch method, plus a React one when that
        // layout is available. Every other device becomes a gamepad method.
        inputDeviceManager.devices.forEach { (id, device) ->
            if (id == KeyCharacterMap.VIRTUAL_KEYBOARD) {
                inputMethods.add(StreamingInputMethod.NativeInputMethod(device))
                if (isReactNativeTouchLayoutAvailable()) {
                    inputMethods.add(StreamingInputMethod.ReactInputMethod(device))
                }
            } else {
                inputMethods.add(StreamingInputMethod.GamepadInputMethod(device))
            }
        }
        select(pickDefaultInputMethod())
        onLayoutChanged()
    }

    fun select(inputMethod: StreamingInputMethod) {
        // The previously selected device is disconnected on the client before the flags change.
        inputMethods.firstOrNull { it.isSelected }?.let { disconnectGamepad(it.device.id) }

        inputMethods = inputMethods.map { m ->
            m.apply {
                // Items are changed in place through apply, so exactly one item is selected when
                // inputMethod is in the list. For example, selecting B in [A, B] gives A=false and
                // B=true.
                isSelected = m == inputMethod
            }
        }.toMutableList()

        inputDeviceManager.setActiveDevice(inputMethod.device.id)

        // toList posts a snapshot, so later edits to inputMethods do not reach observers.
        _inputMethodsData.postValue(inputMethods.toList())
    }

    private fun pickDefaultInputMethod(): StreamingInputMethod {
        // With more than one device, the first non-keyboard (gamepad) method wins. With one
        // device, the React touch method is chosen when available, otherwise the native one. first
        // throws NoSuchElementException when nothing matches.
        val defaultDevice = if (inputDeviceManager.devices.size > 1) {
            inputMethods.first { it.device.id != KeyCharacterMap.VIRTUAL_KEYBOARD }
        } else {
            inputMethods.first {
                if (isReactNativeTouchLayoutAvailable()) {
                    it is StreamingInputMethod.ReactInputMethod
                } else {
                    it is StreamingInputMethod.NativeInputMethod
                }
            }
        }
        inputDeviceManager.setActiveDevice(defaultDevice.device.id)
        return defaultDevice
    }

    private fun isReactNativeTouchLayoutAvailable(): Boolean {
        return spaceId == MIRAGE_SPACEID
    }

    private fun onLayoutChanged() {
        // first throws if nothing is selected. Both callers run it right after select.
        val selectedInputMethod = inputMethods.first { inputMethod -> inputMethod.isSelected }

        val log = mapOf(
            "deviceId" to selectedInputMethod.device.id.toString(),
            "deviceName" to if (selectedInputMethod is StreamingInputMethod.GamepadInputMethod) {
                selectedInputMethod.device.name
            } else {
                "VirtualGamepad"
            },
            "deviceType" to "Gamepad",
            "state" to "connected",
            "deviceLayout" to if (selectedInputMethod is StreamingInputMethod.ReactInputMethod) {
                "mirage"
            } else null.toString()
        )

        // The log is emitted with the "connected" state for whatever method is now selected.
        ReactEventManager.emitLog(
            event = StreamingLogEvent.DEVICE,
            params = log
        )
    }

    fun onActivity() {
        if (inputEnabled) resumeInactivityTracker()
    }

    // region player-controlled devices
    override fun onInputDeviceConnected(device: StreamingInputDevice) {
        // Before setupInputMethods has run, the pad is listed there with the other devices.
        if (inputMethods.isEmpty()) return
        // A new pad is always listed, but it is selected only when the current selection is a
        // touch method. A user already on a pad keeps it.
        val inputMethod = StreamingInputMethod.GamepadInputMethod(device)

        inputMethods.add(inputMethod)

        _inputMethodsData.postValue(inputMethods.toList())

        if (inputMethods.first { it.isSelected } !is StreamingInputMethod.GamepadInputMethod) {
            select(inputMethod)
        }
    }

    override fun onInputDeviceDisconnected(device: StreamingInputDevice) {

        // removeAll returns true only if something was removed, so an unknown device triggers no
        // log or reselect.
        inputMethods.firstOrNull { it.device.id == device.id }?.let { inputMethod ->
            if (inputMethods.removeAll { it.device.id == inputMethod.device.id }) {

                _inputMethodsData.postValue(inputMethods.toList())

                streamingClient?.disconnectGamepad(device.id)

                // send log disconnect gamepad
                ReactEventManager.emitLog(
                    event = StreamingLogEvent.DEVICE,
                    params = mapOf(
                        "deviceId" to device.id.toString(),
                        "deviceName" to device.name,
                        "deviceType" to "Gamepad",
                        "state" to "disconnected"
                    )
                )

                // The default is picked again from the devices the manager still lists.
                select(pickDefaultInputMethod())

                onLayoutChanged()
            }
        }
    }

    override fun onCleared() {
        inputDeviceManager.unregisterDeviceListener(this)
        stopInactivityTracker()
    }

    // endregion

    // region inactivity

    fun resumeInactivityTracker() {
        inactivityTracker.tick()
    }

    fun stopInactivityTracker() {
        inactivityTracker.stop()
    }

    // endregion


    fun sendGamePadState(gamePadState: GamePadState) {

        // Disabled input is dropped before any React event or client call.
        if (!inputEnabled) {
            return
        }

        sendInputReactEvent(gamePadState.gamePadId)

        streamingClient?.sendGamePadState(gamePadState)
    }

    fun sendInputEvent(event: InputEvent) {

        if (!inputEnabled) {
            return
        }

        sendInputReactEvent(event.deviceId)

        streamingClient?.sendInputEvent(event)
    }

    private fun disconnectGamepad(deviceId: Int) {
        streamingClient?.disconnectGamepad(deviceId)
    }

    /**
     * Starts at -1, so a first event from device -1 emits no setting change.
     */
    private var lastEventSenderId: Int = -1

    private fun sendInputReactEvent(deviceId: Int) {
        // A setting change is emitted only when the sending device changes. For example, ids 5, 5,
        // -1 emit START once, then STOP once.
        if (lastEventSenderId != deviceId) {
            if (deviceId > 0) {
                ReactEventManager.onSettingChange(
                    StreamingSetting(
                        StreamSettingsType.GAMEPAD,
                        StreamSettingState.START
                    )
                )
            } else {
                ReactEventManager.onSettingChange(
                    StreamingSetting(
                        StreamSettingsType.GAMEPAD,
                        StreamSettingState.STOP(
                            "Stopped by user"
                        )
                    )
                )
            }
            lastEventSenderId = deviceId
        }
    }

    class Factory(
        private val inputDeviceManager: StreamingInputDeviceManager,
        private val spaceId: String?
    ) : ViewModelProvider.Factory {
        /**
         * The class must have a public constructor taking exactly (StreamingInputDeviceManager,
         * String); otherwise getConstructor throws NoSuchMethodException.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return modelClass
                .getConstructor(StreamingInputDeviceManager::class.java, String::class.java)
                .newInstance(inputDeviceManager, spaceId)
        }
    }
}
