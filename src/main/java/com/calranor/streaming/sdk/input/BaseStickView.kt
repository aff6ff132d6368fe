package com.calranor.streaming.sdk.input

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Base unit for creating analog stick view
 *
 */
abstract class BaseStickView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : View(context, attrs, defStyleAttr, defStyleRes) {

    private var onAxisChangedListener: OnAxisChangeListener? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    /** Axis values **/
    protected var xAxis: Float = 0f
    protected var yAxis: Float = 0f

    /**
     * Only one listener is held; setting a new one replaces the previous.
     */
    fun setOnAxisChangeListener(listener: OnAxisChangeListener) {
        onAxisChangedListener = listener
    }

    /**
     * Uses the current xAxis and yAxis, so subclasses must update both before calling.
     */
    protected fun notifyChange() {
        // Y axis is inverted on view. Stick up is positive.
        onAxisChangedListener?.onAxisChange(xAxis, -yAxis)
    }

    /** Implemented by classes that are able to notify when axis value change. */
    interface OnAxisChangeListener {
        fun onAxisChange(xAxis: Float, yAxis: Float)
    }
}
