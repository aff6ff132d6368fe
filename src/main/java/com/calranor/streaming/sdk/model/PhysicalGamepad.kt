package com.calranor.streaming.sdk.model

import android.view.InputDevice
import com.calranor.streaming.sdk.interfaces.StreamingInputDevice

/**
 * A Streaming input device representing a physical controller.
 */
class PhysicalGamepad(
    override val device: InputDevice
) : StreamingInputDevice {

    /**
     * Both values are read from the wrapped device on each access, not cached.
     */
    override val name: String
        get() = device.name

    override val id: Int
        get() = device.id
}
