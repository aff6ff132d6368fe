package com.calranor.streaming.sdk

import android.util.Log
import android.view.Surface

import com.calranor.streaming.sdk.enums.NativeStreamingEventType
import com.calranor.streaming.sdk.enums.StreamingStatus
import com.calranor.streaming.sdk.input.GamePadState
import com.calranor.streaming.sdk.interfaces.Bridge
import com.calranor.streaming.sdk.interfaces.BridgeListener
import com.calranor.streaming.sdk.interfaces.ConnectionConfig
import com.calranor.streaming.sdk.interfaces.DimensionListener
import com.calranor.streaming.sdk.interfaces.StreamingCredentialsProvider
import com.calranor.streaming.sdk.model.NativeStreamingEvent
import com.calranor.streaming.sdk.model.StreamParameters
import com.calranor.streaming.sdk.model.StreamingMetrics
import com.calranor.streaming.sdk.model.StreamingSetting
import com.calranor.streaming.sdk.model.StreamingTokenClaims

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class NativeBridge(
    streamParameters: StreamParameters,
    credsProvider: StreamingCredentialsProvider,
) : Bridge {
    /**
     * Stays -1 only until init, which either stores a valid pointer or throws.
     */
    private var nativePointer: Long = -1
    private var listener: BridgeListener? = null

    // Protects Against Device ID Overflow scenario.
    // It cycles from 0 to UInt.Max, and then wrap around to 0, 1, 2,.., unlike Java/kotlin.Int that is limited to ~2.1 billion integers
    private val deviceIdGenerator = AtomicLong()
    private val deviceIdMapping = ConcurrentHashMap<Int, UInt>()

    init {
        val cPointer =
            createStreamingContext(
                streamParameters.environment.toString(),
                credsProvider,
            )
        // Native code returns 0 when the context cannot be created, so an instance never exists
        // with an invalid pointer.
        if (cPointer == 0L) {
            throw RuntimeException("Unable to initialize the client")
        }
        nativePointer = cPointer
    }

    /**
     * Retrieves the current streaming status.
     *
     * This property provides information about the state of the streaming connection. The returned value is a [StreamingStatus] enum.
     */
    override val status: StreamingStatus
        get() {
            return StreamingStatus.fromRawStatus(getStatus(nativePointer))
        }

    /**
     * A property that provides access to the current streaming metrics.
     *
     * This property returns an instance of the [StreamingMetrics] class,
     * containing runtime statistics and performance data about the streaming session.
     */
    override val metrics: StreamingMetrics
        get() {
            return getMetrics(nativePointer)
        }

    /**
     * A Boolean property that indicates whether audio is enabled.
     * When set, toggles audio playback on or off.
     */
    override var audioEnabled: Boolean = false
        set(value) {
            setAudio(nativePointer, value)
            field = value
        }

    private var hostInFocus: Boolean = false

    /**
     * A Boolean property indicating whether the host service is in focus.
     * This property is updated when the `CLIENT_EVENT_INTERACTIVE` or `CLIENT_EVENT_NOT_INTERACTIVE`
     * event is received from the native SDK.
     */
    override val isHostInFocus: Boolean
        get() = hostInFocus

    /**
     * The listener is notified on every focus event, even when the value has not changed.
     */
    private fun setHostInFocus(newValue: Boolean) {
        hostInFocus = newValue
        listener?.onHostFocusChanged(newValue)
    }

    /**
     * Property: peerId
     *
     * Description:
     * Returns the peer identifier.
     */
    override val peerId: String
        get() {
            return getPeerId(nativePointer)
        }

    /**
     * Frees the underlying streaming context.
     */
    override fun destroy() {
        destroyStreamingContext(nativePointer)
    }

    /**
     * Establishes a connection to a remote machine using the provided invitation token and streaming surface.
     */
    override fun connect(
        config: ConnectionConfig,
    ) {
        with(config) {
            // The surface's size and dimension listener go to native code along with the Surface
            // itself.
            streamingSurface.let { surface ->
                connectClient(
                    nativePointer,
                    config.invitationToken,
                    surface.dimensionListener,
                    surface.surface,
                    surface.width,
                    surface.height,
                )
            }
        }
    }

    /**
     * Terminates the current connection to the remote machine.
     */
    override fun disconnect() {
        disconnectClient(nativePointer)
    }

    /**
     * Registers a listener to receive bridge-related events.
     *
     * This method sets the [BridgeListener] of the bridge, replacing any previously registered one.
     *
     * @param listener The [BridgeListener] instance to be registered. It will start receiving
     *                 notifications of bridge-related events.
     */
    override fun addListener(
        listener: BridgeListener,
    ) {
        this.listener = listener
    }

    /**
     * Removes a listener from the bridge to stop receiving bridge-related events.
     */
    override fun removeListener() {
        this.listener = null
    }
    /**
     * Each system id keeps one SDK id until released, so repeated state updates reuse it. New ids
     * come from the counter and are never reused before it wraps: ids 7 and 12 get 0 and 1, and 7
     * reconnecting after release gets 2. toUInt keeps the low 32 bits, so counter value 4294967296
     * maps to 0, and toInt turns UInt values above Int.MAX_VALUE into negative Ints with the same
     * bits, so 4294967295 is sent as -1.
     */
    private fun getSDKDeviceId(systemDeviceId: Int): Int = deviceIdMapping.computeIfAbsent(systemDeviceId) { deviceIdGenerator.andIncrement.toUInt() }.toInt()
    private fun releaseSDKDeviceId(systemDeviceId: Int) {
        deviceIdMapping.remove(systemDeviceId)
    }

    override fun sendGamePadState(gamePadState: GamePadState) {
        sendGamePadState(
            nativePointer,
            gamePadState.buttons,
            gamePadState.leftTrigger,
            gamePadState.rightTrigger,
            gamePadState.thumbLx,
            gamePadState.thumbLy,
            gamePadState.thumbRx,
            gamePadState.thumbRy,
            getSDKDeviceId(gamePadState.gamePadId),
        )
    }

    override fun disconnectGamepad(id: Int) {
        // The lookup runs before the release so native code gets the same id that sendGamePadState
        // used. An id that never sent state is assigned a fresh one here, which uses up one
        // counter value.
        disconnectGamePad(nativePointer, getSDKDeviceId(id))
        // Release the SDK Device ID's for fresh allocation.
        releaseSDKDeviceId(id)
    }

    // Called from native code

    private fun onNativeEvent(event: NativeStreamingEvent) {
        Log.d("StreamingClient", "onEvent : ${event.type.name}")
        // All other event types are only logged.
        when (event.type) {
            NativeStreamingEventType.CLIENT_EVENT_NOT_INTERACTIVE -> setHostInFocus(false)
            NativeStreamingEventType.CLIENT_EVENT_INTERACTIVE -> setHostInFocus(true)
            else -> {}
        }
    }

    // Called from native code
    private fun onSettingChanged(streamingSetting: StreamingSetting) {
        // If no listener is registered, the setting change is dropped.
        listener?.onSettingChanged(streamingSetting)
    }

    private external fun createStreamingContext(
        env: String,
        credsProvider: StreamingCredentialsProvider,
    ): Long

    private external fun destroyStreamingContext(p: Long)

    private external fun connectClient(
        p: Long,
        invitationToken: String,
        dimensionListener: DimensionListener,
        surface: Surface,
        width: Int,
        height: Int,
    )

    private external fun disconnectClient(p: Long)

    private external fun getStatus(p: Long): Int

    private external fun getMetrics(p: Long): StreamingMetrics

    private external fun setAudio(
        p: Long,
        enabled: Boolean,
    )

    private external fun getPeerId(p: Long): String

    private external fun sendGamePadState(
        p: Long,
        buttons: Int,
        leftTrigger: Short,
        rightTrigger: Short,
        thumbLx: Int,
        thumbLy: Int,
        thumbRx: Int,
        thumbRy: Int,
        id: Int,
    ): Int

    private external fun disconnectGamePad(
        p: Long,
        deviceId: Int,
    )

    companion object {
        // Runs once when the class is first initialized, so the library is loaded before any
        // external call, including decodeToken.
        init {
            System.loadLibrary("streaming-sdk")
        }

        /**
         * Decodes a streaming token through the native library.
         */
        external fun decodeToken(token: String): StreamingTokenClaims
    }
}
