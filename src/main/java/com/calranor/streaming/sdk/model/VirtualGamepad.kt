package com.calranor.streaming.sdk.model

import android.view.InputDevice

import com.calranor.streaming.sdk.interfaces.StreamingInputDevice

/**
 * Specify that we generated an input that is not imitating any real hardware
 */
class VirtualGamepad : StreamingInputDevice {

    override val device: InputDevice? = null

    override val name = "Virtual gamepad"

    override val id = DEVICE_ID

    companion object {
        /**
         * Every VirtualGamepad instance shares this one fixed id.
         */
        const val DEVICE_ID = -1
    }
}
