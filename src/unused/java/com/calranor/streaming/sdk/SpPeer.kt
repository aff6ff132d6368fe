package com.calranor.streaming.sdk

import android.os.Looper
import android.util.Log
import java.io.Closeable

/**
 * The native context is created asynchronously. nativePointer stays 0 until init succeeds and
 * returns to 0 after close.
 */
abstract class SpPeer(internal val ctx: Streaming) : Closeable {

    internal var nativePointer: Long = 0

    init {
        // Authentication and native init run on the executor, off the main thread. onInit is
        // posted to the UI handler only when init succeeds.
        ctx.executorService.submit {
            val creds = ctx.credsProvider.authenticate()
            val pointer = init(ctx.env.toString(), creds.authToken, creds.appId, creds.sessionId)
            if (pointer == 0L) {
                ctx.statusListener?.onConnectionError()
                // Thrown inside the submitted task, so it ends up in the discarded Future. Callers
                // see only onConnectionError.
                throw RuntimeException("Unable to initialize the client")
            }
            nativePointer = pointer
            ctx.uiHandler.post { onInit() }
        }
    }

    protected open fun onInit() {}

    override fun close() {
        // Read on the calling thread now. The destroy task uses this copy, so if init has not
        // finished yet, nothing native is freed.
        val nativePointer = nativePointer
        ctx.executorService.submit {
            if (nativePointer != 0L) {
                Log.d(TAG, "Destroying native surface")
                // The surface is released before the context, and both calls use the same pointer.
                destroySurface(nativePointer)
                Log.d(TAG, "Destroying native instance")
                destroyContext(nativePointer)
                this.nativePointer = 0
            }
        }
        // Cleared at once, so calls made through statusListener?. are skipped even before native
        // teardown runs.
        ctx.statusListener = null
    }

    // ------------------------------------------------------------------------
    //                               PROTECTED
    // ------------------------------------------------------------------------

    protected fun ensureMainThread(name: String) {
        // Throws IllegalStateException when the caller is not on the main looper's thread.
        check(Looper.getMainLooper() == Looper.myLooper()) { "$name must be called on the main thread" }
    }

    // ------------------------------------------------------------------------
    //                                PRIVATE
    // ------------------------------------------------------------------------

    private external fun init(
        env: String,
        ticket: String,
        appID: String,
        sessionID: String
    ): Long

    private external fun destroyContext(nativeCtx: Long)

    private external fun destroySurface(nativeSurface: Long)

    // ------------------------------------------------------------------------
    //                               COMPANION
    // ------------------------------------------------------------------------

    companion object {
        const val TAG = "Streaming SDK"
    }
}
