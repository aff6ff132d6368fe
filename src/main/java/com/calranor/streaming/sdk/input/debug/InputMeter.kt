/*
 * Measures input latency for one touch event at a time. pushEvent records the event's own
 * timestamp and the current time, and pop turns both into microsecond delays, logs them and posts
 * them to LiveData observers. stop clears both timestamps and flushes the logger.
 */
package com.calranor.streaming.sdk.input.debug

import android.os.SystemClock
import android.view.MotionEvent
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InputMeter @Inject constructor(private val logger: Logger) {
    private var onTouchTime: Long = 0
    private var eventTime: Long = 0
    val eventTimeLiveData = MutableLiveData<Long>()

    val onTouchLiveData = MutableLiveData<Long>()

    companion object {
        private const val EVENT_TIME_DELAY = "event_time_delay"
        private const val ON_TOUCH_DELAY = "on_touch_delay"
    }

    fun pushEvent(event: MotionEvent) {
        eventTime = event.eventTime
        onTouchTime = SystemClock.elapsedRealtimeNanos()
    }

    fun pop() {
        // MotionEvent.eventTime shares the uptimeMillis base, so a 3 ms gap becomes 3000 µs; with
        // no pushEvent first, eventTime is 0 and the delay is the whole uptime.
        val eventTimeDelay = (SystemClock.uptimeMillis() - eventTime) * 1000
        logger.log(EVENT_TIME_DELAY, eventTimeDelay.toString())
        // postValue lets pop run off the main thread; observers get the value on the main thread.
        eventTimeLiveData.postValue(eventTimeDelay)

        // The nanosecond gap is divided by 1000, so 2,500,000 ns is reported as 2500 µs.
        val onTouchTimeDelay = (SystemClock.elapsedRealtimeNanos() - onTouchTime) / 1000

        logger.log(ON_TOUCH_DELAY, onTouchTimeDelay.toString())
        onTouchLiveData.postValue(onTouchTimeDelay)
    }

    fun stop() {
        eventTime = 0
        onTouchTime = 0
        logger.flush()
    }
}
