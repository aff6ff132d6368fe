/*
 * Base for streaming peers that own a native client handle. Construction submits native init to
 * the shared executor, stores the returned pointer and then posts onInit to the UI handler. close
 * queues destroy on that same executor and drops the status listener. Stream events and setting
 * changes go to whichever listener is set at the time, and subclasses can require main-thread
 * calls through ensureMainThread.
 */
package com.calranor.streaming.sdk.interfaces

import android.os.Looper
import android.util.Log
import com.calranor.streaming.sdk.Streaming
import com.calranor.streaming.sdk.StreamingCredentialsProvider
import com.calranor.streaming.sdk.enums.StreamStatus
import com.calranor.streaming.sdk.model.StreamingEvent
import com.calranor.streaming.sdk.model.StreamingSetting
import java.util.concurrent.Future

internal abstract class BaseStreamingPeer(
    internal val ctx: Streaming,
) : StreamingPeer {
    companion object {
        const val TAG = "Streaming SDK"
    }

    /**
     * Written on the executor thread and read from other threads; 0 means no native client exists.
     */
    @Volatile
    internal var nativePointer: Long = 0L

    override var lastStatus: StreamStatus = StreamStatus.NOT_RUNNING
    override var statusListener: StreamStatusListener? = null
    override var settingsListener: StreamSettingsListener? = null
    override var eventListener: StreamingEventListener? = null
    override var stopped: Boolean = false
    private val initTask: Future<*>

    init {
        // A zero pointer reports a move to UNKNOWN and throws. The exception stays inside the
        // Future and never reaches the constructor's caller.
        initTask = ctx.executorService.submit {
            val ptr = init(ctx.env.toString(), ctx.credsProvider)
            if (ptr == 0L) {
                statusListener?.onStatusUpdate(lastStatus, StreamStatus.UNKNOWN)
                lastStatus = StreamStatus.UNKNOWN
                throw RuntimeException("Unable to initialize the client")
            }
            nativePointer = ptr
            // onInit runs on the UI thread only after nativePointer is set, so subclasses can rely
            // on the handle there.
            ctx.uiHandler.post { onInit() }
        }
    }

    protected open fun onInit() {}
    /**
     * Only HEALTHY counts as running; CONNECTING and every error state return false.
     */
    override fun isRunning(): Boolean = lastStatus == StreamStatus.HEALTHY

    override fun close() {
        // Destroy runs on the executor once the init task has ended, so a peer that init creates
        // after close is called is destroyed too; it is skipped when no peer was created.
        ctx.executorService.submit {
            runCatching { initTask.get() }
            val ptr = nativePointer
            if (ptr != 0L) {
                Log.d(TAG, "Destroying streaming client")
                destroy(ptr)
                nativePointer = 0L
            }
        }

        // Drop the status listener
        statusListener = null
    }

    private external fun init(env: String, credsProvider: StreamingCredentialsProvider): Long
    private external fun destroy(peer: Long)

    fun onStreamEvent(event: StreamingEvent) {
        eventListener?.onStreamEvent(event)
    }

    fun onSettingsChanged(streamingSetting: StreamingSetting) {
        settingsListener?.onStreamSettingsChanged(streamingSetting)
    }

    /**
     * Compares the calling thread's looper with the main looper, so a thread with no looper also
     * fails.
     */
    protected fun ensureMainThread(name: String) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw IllegalStateException("$name must be called on the main thread")
        }
    }
}
