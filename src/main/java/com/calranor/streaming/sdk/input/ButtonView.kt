package com.calranor.streaming.sdk.input

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

open class ButtonView : BaseControlView, ButtonChangeListenable {
    private var listener: OnButtonChangeListener? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(context, attrs, defStyle, defStyleRes) {}


    // Handle a touch event for the button.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled button still consumes the touch, so it does not reach views underneath, and
        // no listener call is made.
        if(!isEnabled) {
            return true
        }
        // Start handling a touch
        if (event.action == MotionEvent.ACTION_DOWN) {
            // onDown fires on every ACTION_DOWN, while the redraw happens only when the pressed
            // state actually changes.
            listener?.onDown()
            // Set button state to down
            if (!isPressed) {
                isPressed = true
                invalidate() // Flag to redraw
            }
        }

        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            // No longer down
            listener?.onUp()
            if (isPressed) {
                isPressed = false
                invalidate() // Flag to redraw
            }
        }

        // Returning true for every event keeps the rest of the gesture, including ACTION_UP,
        // coming to this view.
        return true
    }

    /**
     * Set the listener for notify button change.
     */
    override var onButtonChangeListener: OnButtonChangeListener?
        get() = listener
        set(listener) {
            this.listener = listener
        }
}
