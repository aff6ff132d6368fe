package com.calranor.streaming.view

import android.view.MotionEvent
import android.view.View

/**
 * This [View.OnTouchListener] implementation listens for consecutive taps in a specified duration.
 * Taps should last at most for the tap duration threshold and every tap should be performed in the same
 * target duration. If at length the specified tap number is reached, then onMultiTap() will be called.
 * @param tapCount The number of consecutive taps to wait for.
 * @param durationMillis the target duration during which the specified number of consecutive taps
 * must be performed.
 * @param tapDurationThresholdMillis the duration that a tap should last at most.
 * @param onMultiTap Invoked when the consecutive taps have been reached.
 */
class MultiTapListener(
    private val tapCount: Int = 2,
    private val durationMillis: Long = 3000,
    private val tapDurationThresholdMillis: Long = 1000,
    private val onMultiTap: (view: View) -> Unit
) : View.OnTouchListener
{
    /** Touch down time in milliseconds. */
    private var touchDownMs: Long = 0
    /** Last tap time in milliseconds. */
    private var lastTapMs: Long = 0
    /** The current tap count. */
    private var count: Int = 0

    /** The entry point for dispatching touch events. */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // Wall-clock time is read here for both the down and the up events, rather than the
        // MotionEvent's own timestamps.
        val eventTime = System.currentTimeMillis()
        // Masking strips the pointer index, so secondary-pointer actions and a null event fall
        // into the empty else branch.
        when (event?.action?.and(MotionEvent.ACTION_MASK)) {
            MotionEvent.ACTION_DOWN -> {
                touchDownMs = eventTime
            }
            MotionEvent.ACTION_UP -> {
                // A press held longer than the threshold (for example 1200 ms against 1000)
                // restarts the sequence from zero.
                if (eventTime - touchDownMs > tapDurationThresholdMillis) {
                    count = 0
                    lastTapMs = 0
                } else {
                    // The window is measured from the previous tap, not the first. With 3 taps and
                    // 3000 ms, taps at 0, 2500 and 5000 ms still fire.
                    if (count <= 0 || eventTime - lastTapMs >= durationMillis) {
                        count = 1
                    } else {
                        count += 1
                    }
                    lastTapMs = eventTime
                    if (count >= tapCount) {
                        // With a null view the callback is skipped, but the count is still reset.
                        if (view != null) {
                            onMultiTap(view)
                        }
                        count = 0
                    }
                }
            }
            else -> {
            }
        }
        // Every event is consumed, so the view's own click and long-click handling never runs.
        return true
    }
}

/**
 * Sets a [MultiTapListener] with its default settings as the touch listener of this view.
 * @param onMultiTap Invoked when the consecutive taps have been reached.
 */
fun View.setOnMultiTapListener(onMultiTap: (view: View) -> Unit) {
    // Defaults are 2 taps, 3000 ms between taps and 1000 ms per tap. This replaces any touch
    // listener already set.
    val multiTapListener = MultiTapListener { onMultiTap(it) }
    setOnTouchListener(multiTapListener)
}
