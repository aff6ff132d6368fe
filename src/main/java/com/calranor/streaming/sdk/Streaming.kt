package com.calranor.streaming.sdk

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Holds the SDK environment, the credentials provider and the worker threads.
 * */
class Streaming(
    internal val env: Environment,
    internal val credsProvider: StreamingCredentialsProvider
) {
    companion object {
        const val TAG = "Streaming SDK"
        const val THREAD_KEEP_ALIVE_SECONDS = 1L

        /**
         * Runs once, when the companion is first used. Loads crypto and ssl before streaming-sdk.
         */
        init {
            System.loadLibrary("crypto")
            System.loadLibrary("ssl")
            System.loadLibrary("streaming-sdk")
        }
    }

    /**
     * Posts work to the main thread.
     */
    internal val uiHandler = Handler(Looper.getMainLooper())
    internal val executorService: ExecutorService

    init {
        Log.d(TAG, "Creating Streaming SDK instance")

        val numCoresAvailable = Runtime.getRuntime().availableProcessors();
        val blockingQueue: BlockingQueue<Runnable> = LinkedBlockingQueue();
        // Fixed pool with one thread per core: 8 cores gives 8 threads. The queue is unbounded, so
        // extra tasks wait rather than being rejected. Idle threads end after the keep-alive, so a
        // discarded instance leaves no threads behind.
        executorService = ThreadPoolExecutor(
            numCoresAvailable,
            numCoresAvailable,
            THREAD_KEEP_ALIVE_SECONDS,
            TimeUnit.SECONDS,
            blockingQueue
        ).apply { allowCoreThreadTimeOut(true) };
    }
}
