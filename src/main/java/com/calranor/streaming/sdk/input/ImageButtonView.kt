/*
 * Draws an image-only button that reports touch presses and releases to an OnButtonChangeListener
 * in place of click handling. It tracks its own pressed state for drawing, and it scales its
 * measured size by the device's stable density over the current display density.
 */
package com.calranor.streaming.sdk.input

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageButton

import com.calranor.streaming.sdk.R

internal class ImageButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), ButtonChangeListenable {
    private val ratio: Float
    private var listener: OnButtonChangeListener? = null

    override var onButtonChangeListener: OnButtonChangeListener?
        get() = listener
        set(value) {
            this.listener = value
        }

    init {
        val a = context.obtainStyledAttributes(attrs,
            R.styleable.ImageButtonView,
            defStyleAttr, 0)

        ratio = a.getFloat(R.styleable.ImageButtonView_ibv_size_ratio,
            DEFAULT_RATIO)

        a.recycle()
        background = null
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled view still consumes the gesture, without notifying the listener or changing
        // its pressed look.
        if (!isEnabled) return true

        // Only ACTION_DOWN and ACTION_UP (or a cancel, which releases too) reach the listener;
        // moves and other actions are consumed silently.
        if (event.action == MotionEvent.ACTION_DOWN) {
            // onDown fires on every ACTION_DOWN, even while the view is already pressed; the check
            // only skips a redundant invalidate.
            listener?.onDown()

            if (!isPressed) {
                isPressed = true
                invalidate()
            }
        }

        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            listener?.onUp()

            if (isPressed) {
                isPressed = false
                invalidate()
            }
        }

        // Returning true keeps the rest of the gesture coming here. Because super.onTouchEvent is
        // never called, click listeners do not fire.
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val densityDpi = this.resources.displayMetrics.densityDpi

        // Scale the measured size back to the device's stable density
        if (!isInEditMode && densityDpi != DisplayMetrics.DENSITY_DEVICE_STABLE) {

            // Multiplying before dividing keeps integer precision: at 480 dpi with a stable
            // density of 420, a 200 px width becomes 200 * 420 / 480 = 175.
            val newWidth = measuredWidth * DisplayMetrics.DENSITY_DEVICE_STABLE / densityDpi
            val newHeight = measuredHeight * DisplayMetrics.DENSITY_DEVICE_STABLE / densityDpi

            setMeasuredDimension(newWidth, newHeight)
        }
    }

    companion object {
        private const val DEFAULT_RATIO = 0.7f
    }
}
