/*
 * Debounces activity on the main thread: each tick reposts one delayed runnable, so onInactivity
 * fires only after delay milliseconds with no tick, and the next tick then reports onActivityBack.
 * stop cancels the pending callback, and tick restarts tracking on its own.
 */
package com.calranor.streaming.sdk.utils

import android.os.Handler
import android.os.Looper

class InactivityTracker(
    private val onInactivity: () -> Unit,
    private val onActivityBack: () -> Unit,
    private val delay: Long = INACTIVITY_DELAY
) {
    private val handler = Handler(Looper.getMainLooper())
    private val inactivityRunnable = Runnable {
        onInactivity()
        isInInactivity = true
    }

    private var isInInactivity = false
    private var isRunning = false

    fun start() {
        isRunning = true
        handler.postDelayed(inactivityRunnable, delay)
    }

    fun tick() {
        if (!isRunning) start()
        handler.apply {
            // Clears every pending callback on this handler, so only one inactivity timer stays
            // queued even when start has just posted one.
            removeCallbacksAndMessages(null)
            postDelayed(inactivityRunnable, delay)
        }
        if (isInInactivity)
            onActivityBack()

        isInInactivity = false
    }

    fun stop() {
        isRunning = false
        handler.removeCallbacksAndMessages(null)
    }

    private companion object {
        @Deprecated("Timeout will be managed by MMC (60 sec). Switch to keep alive.")
        private const val INACTIVITY_DELAY: Long = 3000
    }
}
