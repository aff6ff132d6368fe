/*
 * Owns a native streaming context whose lifecycle runs on the Streaming executor. Construction
 * submits a task that authenticates through the credentials provider, initializes native code,
 * stores the returned pointer and then posts onInit to the UI handler. A failure in either step
 * calls onConnectionError and ends the task. close queues a destroy task that first waits for
 * initialization to finish, then frees the surface and context. Subclasses override onInit and can
 * call ensureMainThread to guard calls that must run on the main thread.
 */
package com.calranor.streaming.sdk

import android.os.Looper
import android.util.Log
import java.io.Closeable
import java.util.concurrent.Future

abstract class SpPeer(internal val ctx: Streaming) : Closeable {

    /**
     * Zero means no native context exists; the executor sets it after init and clears it after
     * destruction.
     */
    internal var nativePointer: Long = 0
    private val initTask: Future<*>

    init {
        initTask = ctx.executorService.submit {
            val creds = try {
                ctx.credsProvider.authenticate()
            } catch (e: Exception) {
                // Reporting and then rethrowing stores the failure in the Future, so onInit is
                // never posted.
                ctx.statusListener?.onConnectionError()
                throw e
            }
            val pointer = init(ctx.env.toString(), creds.authToken, creds.appId, creds.sessionId)
            if (pointer == 0L) {
                ctx.statusListener?.onConnectionError()
                // Thrown inside the submitted task, so it ends up in the Future, which close only
                // waits on. Callers see only onConnectionError.
                throw RuntimeException("Unable to initialize the client")
            }
            nativePointer = pointer
            // Posted after the pointer is stored, so onInit always sees a live native context.
            ctx.uiHandler.post { onInit() }
        }
    }

    protected open fun onInit() {}

    override fun close() {
        // The destroy task waits for the init task before reading the pointer, so a context that
        // init stores after close is called is freed too.
        ctx.executorService.submit {
            runCatching { initTask.get() }
            val nativePointer = nativePointer
            if (nativePointer != 0L) {
                Log.d(TAG, "Destroying native surface")
                destroySurface(nativePointer)
                Log.d(TAG, "Destroying native instance")
                destroyContext(nativePointer)
                // A later close whose task runs after this one sees zero and skips destruction.
                this.nativePointer = 0
            }
        }
        // Cleared at once while init may still be running, so an init failure reported after this
        // point reaches no listener.
        ctx.statusListener = null
    }

    // ------------------------------------------------------------------------
    //                               PROTECTED
    // ------------------------------------------------------------------------

    protected fun ensureMainThread(name: String) {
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
