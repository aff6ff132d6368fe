/*
 * A round on/off control that stores its checked state as the view's pressed state, so the pressed
 * look stays between touches. Each finger-down flips the state through toggle and setChecked,
 * which redraws and reports the new value to the single listener.
 */
package com.calranor.streaming.sdk.input

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.Checkable

class ToggleView : BaseControlView, Checkable {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        // A `ToggleView` is by definition `OVAL` shaped, so we enforce it.
        shape = Shape.OVAL
    }

    private var onCheckedListener: ((Boolean) -> Unit)? = null

    /**
     * Replaces any earlier listener.
     */
    fun setOnCheckedListener(listener: (Boolean) -> Unit) {
        onCheckedListener = listener
    }

    override fun setChecked(checked: Boolean) {
        isPressed = checked

        invalidate()

        // Fires on every call, even when the value is unchanged.
        onCheckedListener?.invoke(checked)
    }

    override fun isChecked(): Boolean = isPressed

    override fun toggle() {
        setChecked(!isPressed)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return true
        }

        // Only the down action toggles, so each tap flips the state once. super.onTouchEvent isn't
        // called, so the base press handling can't clear the state on release.
        if (event.action == MotionEvent.ACTION_DOWN) {
            toggle()
        }

        return true
    }
}
