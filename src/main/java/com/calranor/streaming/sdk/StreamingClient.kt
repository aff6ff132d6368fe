package com.calranor.streaming.sdk

import android.util.Log
import android.view.InputDevice
import android.view.InputEvent
import android.view.KeyEvent
import android.view.MotionEvent
import com.calranor.streaming.sdk.enums.StreamingStatus
import com.calranor.streaming.sdk.exceptions.StreamingBadStatusException
import com.calranor.streaming.sdk.input.GamePadState
import com.calranor.streaming.sdk.interfaces.Bridge
import com.calranor.streaming.sdk.interfaces.BridgeListener
import com.calranor.streaming.sdk.interfaces.ConnectionConfig
import com.calranor.streaming.sdk.interfaces.StreamingCredentialsProvider
import com.calranor.streaming.sdk.interfaces.StreamingListener
import com.calranor.streaming.sdk.interfaces.StreamingSurface
import com.calranor.streaming.sdk.model.StreamParameters
import com.calranor.streaming.sdk.model.StreamingSetting
import com.calranor.streaming.sdk.model.StreamingTokenClaims
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/**
 * Wraps a Bridge for one stream: it forwards bridge callbacks, polls status and metrics, and keeps
 * one GamePadState per device id.
 */
class StreamingClient(
    private val bridge: Bridge,
    private val streamParams: StreamParameters,
) {
    companion object {
        const val TAG = "StreamingClient"

        private const val POLL_METRICS_INTERVAL = 1000L

        fun decodeStreamingToken(rawToken: String): StreamingTokenClaims? {
            // A blank token yields null without calling native code.
            return if (rawToken.isBlank()) {
                null
            } else {
                NativeBridge.decodeToken(rawToken)
            }
        }

        /**
         * Initializes streaming with parameters, credentials provider and on create callback
         *
         * @param streamParams Streaming parameters
         * @param credsProvider Streaming credentials provider
         * @param onInit A callback receiving the created client, or null if creation failed
         *
         */
        suspend fun init(
            streamParams: StreamParameters,
            credsProvider: StreamingCredentialsProvider,
            onInit: (StreamingClient?) -> Unit
        ) {
            // Any exception while building the native bridge, which is done on IO, is reported as
            // a null client rather than thrown. A cancelled init is no failure and reports nothing.
            try {
                val bridge = withContext(Dispatchers.IO) {
                    NativeBridge(streamParams, credsProvider)
                }
                onInit.invoke(StreamingClient(bridge, streamParams))
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                onInit.invoke(null)
            }
        }
    }

    val peerId get() = bridge.peerId

    private val gamePads = ConcurrentHashMap<Int, GamePadState>()

    var listener: StreamingListener? = null

    private var listenerJob: Job? = null

    internal val bridgeListener = object : BridgeListener {
        override fun onHostFocusChanged(isInFocus: Boolean) {
            listener?.onHostFocusChanged(isInFocus)
        }

        override fun onSettingChanged(setting: StreamingSetting) {
            Log.d(TAG, "onSettingChanged : $setting")
            listener?.onSettingChanged(setting)
        }
    }

    private suspend fun startListenerJob() {
         // Runs on Main and reports status and metrics every POLL_METRICS_INTERVAL (1000 ms) until
         // cancelled in disconnect.
         listenerJob = CoroutineScope(Dispatchers.Main).launch {
            while (isActive) {
                listener?.onStatusChanged(bridge.status)
                listener?.onMetrics(bridge.metrics)
                delay(POLL_METRICS_INTERVAL)
            }
        }
    }

    init {
        bridge.addListener(bridgeListener)
    }

    /**
     * Starts streaming in a streaming surface
     *
     * @param streamingSurface A surface to be streamed
     *
     */
    suspend fun connect(streamingSurface: StreamingSurface) {
        withContext(Dispatchers.Main) {
            try {
                bridge.connect(ConnectionConfig(streamParams.inviteToken, streamingSurface))
                // Polling starts only if bridge.connect did not throw; otherwise the failure is
                // reported through the listener instead of being rethrown.
                startListenerJob()
            } catch (bse: StreamingBadStatusException) {
                listener?.onStatusChanged(bse.status)
            } catch (e: Exception) {
                listener?.onStatusChanged(StreamingStatus.UNKNOWN)
            }
        }
    }

    /**
     * Stops streaming
     */
    suspend fun disconnect() {
        withContext(Dispatchers.IO) {
            // The keys are copied first because disconnectGamepad removes entries from gamePads,
            // which input events on the main thread may change meanwhile.
            for (gamePadId in gamePads.keys.toList()) {
                disconnectGamepad(gamePadId)
            }
            // Polling is cancelled before the bridge disconnects, so no status or metrics read
            // follows the disconnect call.
            listenerJob?.cancel()
            bridge.disconnect()
        }
    }

    /**
     * Enables audio during streaming session
     */
    fun enableAudio() {
        bridge.audioEnabled = true
    }

    /**
     * Disables audio during streaming session
     */
    fun disableAudio() {
        bridge.audioEnabled = false
    }

    /**
     * Destroys bridge instance and cleanup resources
     */
    fun destroy() {
        listenerJob?.cancel()
        bridge.destroy()
    }

    /**
     * Sends Key or Motion input events during the streaming session
     *
     * @param event An instance of [InputEvent] to be sent
     *
     */
    fun sendInputEvent(event: InputEvent) {
        when (event) {
            is KeyEvent -> sendKeyEvent(event)
            is MotionEvent -> sendMotionEvent(event)
            else -> Log.d(TAG, "sendInputEvent: unsupported event type")
        }
    }

    private fun sendMotionEvent(motionEvent: MotionEvent) {
        // Only joystick or gamepad ACTION_MOVE events are forwarded; every other motion event is
        // ignored.
        if ((motionEvent.isFromSource(InputDevice.SOURCE_JOYSTICK)
                        || motionEvent.isFromSource(InputDevice.SOURCE_GAMEPAD))
                && motionEvent.action == MotionEvent.ACTION_MOVE) {
            // send each historical sample, then the current one (-1)
            val historySize = motionEvent.historySize
            // Historical samples run oldest first, so each state update applies in time order
            // before the current sample.
            for (i in 0 until historySize) {
                sendHistoryMotionEvent(motionEvent, i)
            }
            sendHistoryMotionEvent(motionEvent, -1)
        }
    }

    private fun sendKeyEvent(keyEvent: KeyEvent) = with (gamePadState(keyEvent.deviceId)) {
        // A state is sent only when update reports a change.
        update(keyEvent.keyCode, keyEvent).also { updated ->
            if (updated) {
                internalSendGamePadState(this)
            }
        }
    }

    /**
     * Sends a [GamePadState] to streaming session
     *
     * @param gamePadState An instance of [GamePadState] to be sent
     *
     */
    fun sendGamePadState(gamePadState: GamePadState) {
        val gamePadId = gamePadState.gamePadId
        // An existing state for this id is kept in the map; the passed state is still sent, but
        // later key and motion events update the stored one.
        if (gamePads[gamePadId] == null) {
            gamePads[gamePadId] = gamePadState
        }
        internalSendGamePadState(gamePadState)
    }

    private fun internalSendGamePadState(gamePadState: GamePadState) {
        // States are dropped rather than queued while the host lacks focus, so the next change
        // after focus returns resends the full state.
        if (!bridge.isHostInFocus) {
            return
        }
        bridge.sendGamePadState(gamePadState)
    }

    /**
     * Notifies streaming session that GamePad is disconnected
     *
     * @param deviceId The id of the game pad
     *
     */
    fun disconnectGamepad(deviceId: Int) {
        bridge.disconnectGamepad(deviceId)
        gamePads.remove(deviceId)
    }

    private fun sendHistoryMotionEvent(event: MotionEvent, historyPos: Int) = with(gamePadState(event.deviceId)) {
        update(event, historyPos).also { updated ->
            if (updated) {
                internalSendGamePadState(this)
            }
        }
    }

    /**
     * Gets or creates the state for a device, so the first event from a new id registers it.
     */
    @Synchronized
    private fun gamePadState(deviceId: Int): GamePadState {
        var gp = gamePads[deviceId]
        if (gp == null) {
            gp = GamePadState(deviceId)
            gamePads[deviceId] = gp
        }
        return gp
    }
}
