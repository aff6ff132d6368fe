/*
 * Holds the live state of one gamepad, identified by gamePadId, and rebuilds it from Android input
 * events. Key events set and clear bits in the shared buttons mask. Joystick motion events
 * overwrite the stick, trigger and hat values with readings that are dead-zone filtered and
 * scaled, and a hat change also rewrites the d-pad bits of that same mask. triggerDown and
 * triggerUp force a trigger fully on or off from digital input. Each update method returns true
 * only when a stored value changed.
 */
package com.calranor.streaming.sdk.input

import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent

/*
 * GamePadState keeps the current state of a connected gamepad,
 * updated from android input events.
 */

class GamePadState (public val gamePadId: Int) {
    /**
     * Bitmask of GAMEPAD_STATE_* values. Both update overloads write it, so a d-pad bit set by a
     * key event can later be cleared by a hat motion, and the reverse.
     */
    public var buttons: Int = 0
    /**
     * Triggers hold 0xFF times the axis reading, so a full analog press of 1.0 gives 255, the same
     * value triggerDown sets.
     */
    public var leftTrigger: Short = 0
    public var rightTrigger: Short = 0
    /**
     * Hat readings scaled by 0xFF, so -1, 0 or 1 become -255, 0 or 255; only their sign decides
     * the d-pad bits.
     */
    public var dPadX: Short = 0
    public var dPadY: Short = 0
    /**
     * Stick values are Short.MAX_VALUE times the reading, about -32767 to 32767. The Y values are
     * stored negated, so pushing a stick up (negative Android Y) gives a positive value.
     */
    public var thumbLx: Int = 0
    public var thumbLy: Int = 0
    public var thumbRx: Int = 0
    public var thumbRy: Int = 0

    public fun update(keyCode: Int, event: KeyEvent) : Boolean
    {
        // Unlisted codes give 0, which leaves buttons unchanged on either action, so the method
        // returns false. Diagonal codes set or clear two bits at once, and DPAD_CENTER counts as
        // A.
        val changeType: Int = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> GAMEPAD_STATE_DPAD_UP
            KeyEvent.KEYCODE_DPAD_DOWN -> GAMEPAD_STATE_DPAD_DOWN
            KeyEvent.KEYCODE_DPAD_LEFT -> GAMEPAD_STATE_DPAD_LEFT
            KeyEvent.KEYCODE_DPAD_RIGHT -> GAMEPAD_STATE_DPAD_RIGHT
            KeyEvent.KEYCODE_DPAD_UP_LEFT -> GAMEPAD_STATE_DPAD_UP or GAMEPAD_STATE_DPAD_LEFT
            KeyEvent.KEYCODE_DPAD_DOWN_LEFT -> GAMEPAD_STATE_DPAD_DOWN or GAMEPAD_STATE_DPAD_LEFT
            KeyEvent.KEYCODE_DPAD_UP_RIGHT -> GAMEPAD_STATE_DPAD_UP or GAMEPAD_STATE_DPAD_RIGHT
            KeyEvent.KEYCODE_DPAD_DOWN_RIGHT -> GAMEPAD_STATE_DPAD_DOWN or GAMEPAD_STATE_DPAD_RIGHT
            KeyEvent.KEYCODE_DPAD_CENTER -> GAMEPAD_STATE_A
            KeyEvent.KEYCODE_BUTTON_L1 -> GAMEPAD_STATE_LEFT_SHOULDER
            KeyEvent.KEYCODE_BUTTON_R1 -> GAMEPAD_STATE_RIGHT_SHOULDER
            KeyEvent.KEYCODE_BUTTON_THUMBL -> GAMEPAD_STATE_LEFT_THUMB
            KeyEvent.KEYCODE_BUTTON_THUMBR -> GAMEPAD_STATE_RIGHT_THUMB
            KeyEvent.KEYCODE_BUTTON_START -> GAMEPAD_STATE_START
            KeyEvent.KEYCODE_BUTTON_SELECT -> GAMEPAD_STATE_BACK
            KeyEvent.KEYCODE_BUTTON_A -> GAMEPAD_STATE_A
            KeyEvent.KEYCODE_BUTTON_B -> GAMEPAD_STATE_B
            KeyEvent.KEYCODE_BUTTON_X -> GAMEPAD_STATE_X
            KeyEvent.KEYCODE_BUTTON_Y -> GAMEPAD_STATE_Y
            else -> 0
        }

        val oldButtons = this.buttons
        // Other actions change nothing, and a repeated down for a held button reports no change.
        // Example: with buttons 0x0003, an ACTION_UP for DPAD_DOWN_RIGHT clears 0x000A and leaves
        // 0x0001.
        when (event.getAction()) {
            KeyEvent.ACTION_DOWN -> {
                this.buttons = this.buttons or (changeType)
            }
            KeyEvent.ACTION_UP -> {
                this.buttons = this.buttons and changeType.inv()
            }
        }

        return oldButtons != this.buttons
    }

    private fun getCenteredAxis(event: MotionEvent, device: InputDevice, axis: Int, historyPos: Int) : Float {
        // A null range means the device reports no such axis for the event's source, and the axis
        // then reads as 0.
        val range: InputDevice.MotionRange? = device.getMotionRange(axis, event.getSource())
        // A joystick at rest does not always report an absolute position of
        // (0,0). Use the getFlat() method to determine the range of values
        // bounding the joystick axis center.
        if (range != null) {
            val value: Float = if (historyPos < 0) event.getAxisValue(axis) else
                event.getHistoricalAxisValue(axis, historyPos)
            // Readings inside the flat zone count as rest, and anything beyond it is returned
            // unscaled: with flat 0.1, a reading of 0.05 gives 0 and 0.15 gives 0.15.
            if (Math.abs(value) > range.flat) {
                return value
            }
        }
        return 0.0f
    }

    private fun getCenteredAxisInt(event: MotionEvent, device: InputDevice, axis: Int, historyPos: Int) : Int {
         // toInt truncates toward zero, so a reading of 0.5 gives 16383, not 16384.
         return (Short.MAX_VALUE * getCenteredAxis(event, device, axis, historyPos)).toInt()
     }

    private fun getCenteredAxisShort(event: MotionEvent, device: InputDevice, axis: Int, historyPos: Int) : Short {
        // Converting to Int before Short keeps values within ±255 intact; for example -1.0 becomes
        // -255.
        return (0xFF * getCenteredAxis(event, device, axis, historyPos)).toInt().toShort()
    }

    private fun updateDPad(event: MotionEvent, historyPos: Int): Boolean {
        val oldDpadX = this.dPadX;
        this.dPadX = getCenteredAxisShort(event, event.getDevice(), MotionEvent.AXIS_HAT_X, historyPos)

        val oldDpadY = this.dPadY
        this.dPadY = getCenteredAxisShort(event, event.getDevice(), MotionEvent.AXIS_HAT_Y, historyPos)

        var buttonsChanged = false;
        // Only the bits of the axis whose value changed are touched; a zero value clears both
        // directions of that axis, and a direction clears the opposite one.
        if (oldDpadX != this.dPadX)
        {
            buttonsChanged = true;
            when {
                // Infix and/or evaluate left to right, so this is (buttons and not RIGHT) or LEFT.
                // A move from 255 to -255 therefore clears RIGHT and sets LEFT in one step.
                this.dPadX < 0 -> buttons = buttons and GAMEPAD_STATE_DPAD_RIGHT.inv() or (GAMEPAD_STATE_DPAD_LEFT)
                this.dPadX > 0 -> buttons = buttons and GAMEPAD_STATE_DPAD_LEFT.inv() or (GAMEPAD_STATE_DPAD_RIGHT)
                else -> buttons = buttons and (GAMEPAD_STATE_DPAD_LEFT or GAMEPAD_STATE_DPAD_RIGHT).inv()
            }
        }

        if (oldDpadY != this.dPadY)
        {
            buttonsChanged = true;
            when {
                this.dPadY < 0 -> buttons = buttons and GAMEPAD_STATE_DPAD_DOWN.inv() or (GAMEPAD_STATE_DPAD_UP)
                this.dPadY > 0 -> buttons = buttons and GAMEPAD_STATE_DPAD_UP.inv() or (GAMEPAD_STATE_DPAD_DOWN)
                else -> buttons = buttons and (GAMEPAD_STATE_DPAD_UP or GAMEPAD_STATE_DPAD_DOWN).inv()
            }
        }

        return buttonsChanged;
    }

    // Update the gamepad state from a joystick motion event.
    // historyPos < 0 reads the current sample, otherwise a historical one.
    public fun update(event: MotionEvent, historyPos: Int) : Boolean {
        val device : InputDevice = event.getDevice()
        val oldLeft = this.thumbLx
        val oldLeftY = this.thumbLy
        val oldRight = this.thumbRx
        val oldRightY = this.thumbRy

        this.thumbLx = getCenteredAxisInt(event, device, MotionEvent.AXIS_X, historyPos)
        this.thumbLy = -getCenteredAxisInt(event, device, MotionEvent.AXIS_Y, historyPos)

        this.thumbRx = getCenteredAxisInt(event, device, MotionEvent.AXIS_Z, historyPos)
        this.thumbRy = -getCenteredAxisInt(event, device, MotionEvent.AXIS_RZ, historyPos)

        val oldLeftTrigger = this.leftTrigger
        this.leftTrigger = getCenteredAxisShort(event, device, MotionEvent.AXIS_LTRIGGER, historyPos)
        // A zero LTRIGGER reading, from a missing axis or one inside its flat zone, falls back to
        // AXIS_BRAKE; the right trigger does the same with AXIS_GAS.
        if (this.leftTrigger == 0.toShort()) {
            this.leftTrigger = getCenteredAxisShort(event, device, MotionEvent.AXIS_BRAKE, historyPos)
        }

        val oldRightTrigger = this.rightTrigger
        this.rightTrigger = getCenteredAxisShort(event, device, MotionEvent.AXIS_RTRIGGER, historyPos)
        if (this.rightTrigger == 0.toShort()) {
            this.rightTrigger = getCenteredAxisShort(event, device, MotionEvent.AXIS_GAS, historyPos)
        }

        val buttonsChanged = updateDPad(event, historyPos)

        return oldLeft != this.thumbLx || oldLeftY != this.thumbLy || oldRight != this.thumbRx || oldRightY != this.thumbRy ||
                oldLeftTrigger != this.leftTrigger || oldRightTrigger != this.rightTrigger ||
                buttonsChanged
    }

    /**
     * Sets the matching trigger to full (255). Any other axis code, or a trigger already at 255,
     * changes nothing and returns false.
     */
    fun triggerDown(axisCode: Int) : Boolean {
        val oldLeftTrigger = this.leftTrigger
        val oldRightTrigger = this.rightTrigger
        when (axisCode) {
            MotionEvent.AXIS_LTRIGGER -> this.leftTrigger = 255
            MotionEvent.AXIS_RTRIGGER -> this.rightTrigger = 255
        }
        return oldLeftTrigger != this.leftTrigger || oldRightTrigger != this.rightTrigger
    }

    /**
     * Forces the trigger to 0 and returns false if it was already released.
     */
    fun triggerUp(axisCode: Int) : Boolean {
        val oldLeftTrigger = this.leftTrigger
        val oldRightTrigger = this.rightTrigger
        when (axisCode) {
            MotionEvent.AXIS_LTRIGGER -> this.leftTrigger = 0
            MotionEvent.AXIS_RTRIGGER -> this.rightTrigger = 0
        }
        return oldLeftTrigger != this.leftTrigger || oldRightTrigger != this.rightTrigger
    }

    /**
     * Zeroes every value but, unlike the update methods, returns no change flag.
     */
    public fun reset() {
        buttons = 0
        leftTrigger = 0
        rightTrigger = 0
        dPadX = 0
        dPadY = 0
        thumbLx = 0
        thumbLy = 0
        thumbRx = 0
        thumbRy = 0
    }
}
