/*
 * Bridges Android surfaces, lifecycle calls and input events to a native streaming client through
 * JNI functions that all take `nativePointer`. While that pointer is 0, `connect` and
 * `attachSurface` only record their arguments, and `onInit` replays them once the pointer exists.
 * `onInit` also starts a main-looper poll that reads the native status every 1000 ms, turns it
 * into `StreamStatus` and `Metrics` for the listeners, and keeps rescheduling itself until `close`
 * sets `stopped`. Touch events become absolute mouse moves and left clicks, key codes become
 * native key codes pressed and then released, and gamepad events are merged into a `GamePadState`
 * per device before the whole state is sent.
 */
package com.calranor.streaming.sdk

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Surface
import com.calranor.streaming.sdk.di.DI
import com.calranor.streaming.sdk.enums.StreamSettingState
import com.calranor.streaming.sdk.enums.StreamSettingsType
import com.calranor.streaming.sdk.enums.StreamStatus
import com.calranor.streaming.sdk.input.*
import com.calranor.streaming.sdk.input.GamePadState
import com.calranor.streaming.sdk.input.debug.InputMeter
import com.calranor.streaming.sdk.interfaces.BaseStreamingPeer
import com.calranor.streaming.sdk.interfaces.StreamingClient
import com.calranor.streaming.sdk.model.Metrics
import com.calranor.streaming.sdk.model.StreamingSetting
import javax.inject.Inject

/**
 * `ctx` supplies the `executorService` that runs connects off the caller's thread and the
 * `uiHandler` that failed connects post their status to.
 */
internal class DefaultStreamingClient(
    ctx: Streaming
) : BaseStreamingPeer(ctx), StreamingClient {
    /**
     * Set by the `DI` injection in `init`, so reading it before construction finishes would throw
     * `UninitializedPropertyAccessException`.
     */
    @Inject
    lateinit var inputMeter: InputMeter

    /**
     * Holds the latest invite token so `onInit` can run a connect requested before the native
     * pointer existed, and so `performConnect` can read it from the executor thread. It is not
     * cleared after use.
     */
    private var pendingConnectRequest: String? = null

    /**
     * Kept until `detachSurface` or `close` releases it, so `onInit` can attach it to a pointer
     * that appears later; `surfaceSize` stays (0, 0) until the first `attachSurface`.
     */
    private var surface: Surface? = null
    private var surfaceSize = Pair(0, 0)

    /**
     * Keyed by Android input `deviceId`; each gamepad keeps its own accumulated button and axis
     * state across events.
     */
    private val gamePads = HashMap<Int, GamePadState>()
    /**
     * -1 means no gamepad state has reached the native side yet, so the first state sent always
     * differs from it and fires a setting change.
     */
    private var currentGamePadId = -1L

    /**
     * The callback handles only `MSG_CHECK_STATUS` and returns true for it; returning false for
     * any other `what` lets the `Handler` process that message normally.
     */
    private val uiHandler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == MSG_CHECK_STATUS) {
            // The pointer is read once, so the null check and the native call use the same value.
            val ptr = nativePointer
            if (ptr != 0L) {
                val rawStatus = checkClientStatus(ptr)
                val status = StreamStatus.fromRawStatus(rawStatus.statusCode)
                Log.d("Streaming SDK", "new status $status, ${rawStatus.statusCode}")
                // Metrics are built only when all three latencies are positive. For example,
                // encode 5, decode 3 and network 0 give null, so `onMetricsUpdate` is skipped for
                // that poll while `onStatusUpdate` still fires.
                val metrics = if (rawStatus.isMetricsValid()) rawStatus.run {
                    Metrics(
                        encodeLatency,
                        decodeLatency,
                        networkLatency,
                        fastRTs,
                        slowRTs,
                        audioBitrate,
                        videoBitrate,
                        inputBitrate
                    )
                } else null
                // Video START fires only on the change into `HEALTHY`: UNKNOWN then HEALTHY fires
                // it, but two HEALTHY polls in a row do not.
                if (lastStatus != StreamStatus.HEALTHY && status == StreamStatus.HEALTHY) {
                    settingsListener?.onStreamSettingsChanged(
                        StreamingSetting(
                            StreamSettingsType.VIDEO,
                            StreamSettingState.START
                        )
                    )
                }
                // This fires on every poll, even when the status is unchanged.
                statusListener?.onStatusUpdate(lastStatus, status)
                metrics?.let { statusListener?.onMetricsUpdate(it) }
                lastStatus = status
            }

            // The poll is rescheduled even when the pointer is 0, so it continues until `stopped`
            // is set.
            scheduleStatusCheck()
            return@Handler true
        }
        return@Handler false
    }

    init {
        DI.streamingComponent
            .inject(this)
    }

    /**
     * Once `stopped` is true, no new poll is queued, so the polling loop ends after the message in
     * flight.
     */
    private fun scheduleStatusCheck() {
        if (stopped) return
        uiHandler.sendEmptyMessageDelayed(MSG_CHECK_STATUS, 1000)
    }

    /**
     * Nulling the field keeps `onInit` from attaching a surface that has already been released.
     */
    private fun releaseSurface() {
        surface?.release()
        surface = null
    }

    /**
     * The reason is "Closed by user" when healthy, "Error #code" for an error status, and
     * otherwise the enum name, e.g. "UNKNOWN". The listener runs before teardown. Clearing the
     * handler drops queued polls and any queued key presses or releases, and `stopped` stops the
     * handler from rescheduling.
     */
    override fun close() {
        val closedByUser =
            if (lastStatus == StreamStatus.HEALTHY) "Closed by user"
            else if (lastStatus.isError()) "Error #${lastStatus.code}"
            else lastStatus.name
        settingsListener?.onStreamClosed(closedByUser)

        uiHandler.removeCallbacksAndMessages(null)
        stopped = true
        super.close()
        releaseSurface()
    }

    /**
     * Replays work requested before the native pointer existed: the connect, and the surface with
     * its viewport size.
     */
    override fun onInit() {
        // Status polling starts here rather than at construction, because the poll needs a native
        // pointer to report anything.
        scheduleStatusCheck()
        if (pendingConnectRequest != null) {
            performConnect()
        }
        // The viewport scale is always 1 here and in `attachSurface`.
        surface?.let {
            attachSurface(nativePointer, it)
            setViewportSize(nativePointer, surfaceSize.first, surfaceSize.second, 1f)
        }
    }

    /**
     * The token is stored before the pointer check. If no pointer exists yet, `onInit` performs
     * the connect. A second call before then replaces the earlier token.
     */
    override fun connect(inviteToken: String) {
        ensureMainThread("connect")
        pendingConnectRequest = inviteToken
        if (nativePointer != 0L) {
            performConnect()
        }
    }

    /**
     * With no token, this reports UNKNOWN and throws right away on the caller's thread. Otherwise
     * the native connect runs on `ctx.executorService`. There the pointer is read again, and
     * nothing is done if it has become 0.
     */
    private fun performConnect() {
        if (pendingConnectRequest == null) {
            statusListener?.onStatusUpdate(lastStatus, StreamStatus.UNKNOWN)
            lastStatus = StreamStatus.UNKNOWN
            throw IllegalStateException("No pending invite data")
        }
        ctx.executorService.submit {
            val ptr = nativePointer
            if (ptr == 0L) return@submit
            // If the native connect returns false, the UNKNOWN update is posted to `ctx.uiHandler`
            // before the exception is thrown inside the task. The `?: run` branch runs only if the
            // token became null between submit and execution, and that branch notifies the
            // listener directly on the executor thread.
            pendingConnectRequest?.let { invite ->
                if (!connectToHostPeer(ptr, invite)) {
                    ctx.uiHandler.post {
                        statusListener?.onStatusUpdate(
                            lastStatus,
                            StreamStatus.UNKNOWN
                        )
                        lastStatus = StreamStatus.UNKNOWN
                    }
                    throw IllegalStateException("Failed to initialize the signaling process")
                }
            } ?: run {
                statusListener?.onStatusUpdate(
                    lastStatus,
                    StreamStatus.UNKNOWN
                )
                lastStatus = StreamStatus.UNKNOWN
                throw IllegalArgumentException("Invalid invite token")
            }
        }
    }

    /**
     * Size and surface are recorded even without a pointer. Because `this.surface` was assigned
     * just above, the `!!` does not throw here.
     */
    override fun attachSurface(surface: Surface, width: Int, height: Int) {
        ensureMainThread("attachSurface")
        Log.d("Streaming SDK", "Attaching surface $width x $height")
        this.surface = surface
        surfaceSize = Pair(width, height)
        val ptr = nativePointer
        if (ptr != 0L) {
            attachSurface(ptr, this.surface!!)
            setViewportSize(ptr, width, height, 1f)
        }
    }

    /**
     * The native detach happens only when a pointer exists, but the surface is always released, so
     * a later `onInit` has nothing to reattach.
     */
    override fun detachSurface() {
        ensureMainThread("detachSurface")
        Log.d("Streaming SDK", "Detaching surface")
        val ptr = nativePointer
        if (ptr != 0L) {
            detachSurface(ptr)
        }
        releaseSurface()
    }

    /**
     * Coordinates are truncated to whole pixels and sent as absolute positions (`delta` false),
     * e.g. x = 120.7 becomes 120. DOWN and UP move the cursor before pressing or releasing
     * `MOUSE_LEFT`. Any other action, such as CANCEL or a second pointer, is ignored. A nonzero
     * native result is only logged.
     */
    override fun sendTouchEvent(event: MotionEvent) {
        val ptr = nativePointer
        if (ptr == 0L) return
        val x = event.x.toInt()
        val y = event.y.toInt()

        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> {
                sendMouseMotion(ptr, false, x, y)
                val error = sendMouseButton(ptr, MOUSE_LEFT, event.action == MotionEvent.ACTION_DOWN)
                if (error != 0) {
                    Log.w("Streaming SDK", "Ignored touch event: $error")
                }
            }
            MotionEvent.ACTION_MOVE -> {
                sendMouseMotion(ptr, false, x, y)
            }
        }
    }

    /**
     * Creates the state the first time a device sends an event and reuses it afterwards.
     */
    private fun gamePadState(deviceId: Int) = gamePads.getOrPut(deviceId) { GamePadState(deviceId) }

    /**
     * Audio toggles are silently skipped while no native pointer exists.
     */
    override fun enableAudio() {
        val nativePointer = this.nativePointer
        if (nativePointer == 0L)
            return
        enableAudio(nativePointer)
    }

    override fun disableAudio() {
        val nativePointer = this.nativePointer
        if (nativePointer == 0L)
            return
        disableAudio(nativePointer)
    }

    /**
     * Returns true whenever `update` reports true, even if the pointer is 0 and `sendGamePadState`
     * sends nothing.
     */
    override fun sendGamePadEvent(keyCode: Int, event: KeyEvent): Boolean {
        val state = gamePadState(event.deviceId)
        return if (state.update(keyCode, event)) {
            sendGamePadState(state)
            true
        } else {
            false
        }
    }

    /**
     * `historyPos` is passed through so `update` can read a historical sample of a batched motion
     * event.
     */
    override fun sendGamePadEvent(event: MotionEvent, historyPos: Int): Boolean {
        val state = gamePadState(event.deviceId)
        return if (state.update(event, historyPos)) {
            sendGamePadState(state)
            true
        } else {
            false
        }
    }

    /**
     * Sends the device's full snapshot, not a delta, and ignores the native return code. With no
     * pointer it returns before the id check, so `currentGamePadId` stays unchanged.
     */
    override fun sendGamePadState(gamePadState: GamePadState) {
        val nativePointer = this.nativePointer
        if (nativePointer == 0L)
            return
       sendGamePadState(
            nativePointer,
            gamePadState.buttons,
            gamePadState.leftTrigger,
            gamePadState.rightTrigger,
            gamePadState.thumbLx,
            gamePadState.thumbLy,
            gamePadState.thumbRx,
            gamePadState.thumbRy,
            gamePadState.gamePadId
        )
        // Settings fire only when the id changes. Starting from -1, id 3 gives START and stores 3;
        // a repeat of 3 gives nothing; then id 0 or below gives STOP("Stopped by user").
        val gamePadId = gamePadState.gamePadId
        if (currentGamePadId != gamePadId)
        {
            if (gamePadId > 0)
            {
                settingsListener?.onStreamSettingsChanged(
                    StreamingSetting(
                        StreamSettingsType.GAMEPAD,
                        StreamSettingState.START
                    )
                )
            }
            else
            {
                settingsListener?.onStreamSettingsChanged(
                    StreamingSetting(
                        StreamSettingsType.GAMEPAD,
                        StreamSettingState.STOP("Stopped by user")
                    )
                )
            }
            currentGamePadId = gamePadId
        }
    }

    /**
     * Only the native side is told; the device's entry in `gamePads` is kept.
     */
    override fun sendGamePadUnplugged(deviceId: Int) {
        val nativePointer = this.nativePointer
        if (nativePointer == 0L)
            return

        sendGamePadUnplugged(nativePointer, deviceId)
    }

    /**
     * Filled by the native `checkClientStatus`. The -1 latency defaults make `isMetricsValid`
     * false when only `statusCode` is given.
     */
    data class RawClientStatus(
        val statusCode: Int,
        val encodeLatency: Float = -1f,
        val decodeLatency: Float = -1f,
        val networkLatency: Float = -1f,
        val fastRTs: Int = 0,
        val slowRTs: Int = 0,
        val audioBitrate: Int = 0,
        val videoBitrate: Int = 0,
        val inputBitrate: Int = 0
    ) {
        fun isMetricsValid(): Boolean =
            encodeLatency > 0f && decodeLatency > 0f && networkLatency > 0f
    }

    /**
     * The `external` functions are JNI entry points into the native library; each takes the native
     * client handle as its first argument.
     */
    private external fun checkClientStatus(nativePointer: Long): RawClientStatus

    private external fun attachSurface(nativePointer: Long, surface: Surface)
    private external fun detachSurface(nativePointer: Long)

    /**
     * Callers in this class ignore the Boolean result.
     */
    private external fun setViewportSize(
        nativePointer: Long,
        width: Int,
        height: Int,
        scale: Float
    ): Boolean

    /**
     * Every call in this class passes `delta` false, so `dx`/`dy` carry absolute view coordinates.
     */
    private external fun sendMouseMotion(
        nativePointer: Long,
        delta: Boolean,
        dx: Int,
        dy: Int
    ): Int

    /**
     * `sendTouchEvent` treats any nonzero result as an error and logs it.
     */
    private external fun sendMouseButton(nativePointer: Long, button: Int, pressed: Boolean): Int
    private external fun sendKey(nativePointer: Long, keyCode: Int, pressed: Boolean): Int

    private external fun sendGamePadState(
        nativePointer: Long,
        buttons: Int,
        leftTrigger: Short,
        rightTrigger: Short,
        thumbLx: Int,
        thumbLy: Int,
        thumbRx: Int,
        thumbRy: Int,
        gamePadId: Long
    ): Int

    private external fun sendGamePadUnplugged(nativePointer: Long, deviceId: Int)
    private external fun connectToHostPeer(nativePointer: Long, inviteToken: String): Boolean
    private external fun enableAudio(nativePointer: Long)
    private external fun disableAudio(nativePointer: Long)

    /**
     * Returns false when there is no pointer or when the mapped code is negative. Otherwise it
     * returns true as soon as the press and release are queued, before the native side has run
     * them.
     */
    override fun sendKey(keyCode: Int): Boolean {
        val ptr = nativePointer
        if (ptr == 0L) return false
        // Translates an Android key code into the scancode the native client expects
        val code = when (keyCode) {
            KeyEvent.KEYCODE_HOME -> KEY_HOME
            // Several Android codes share one target: both Back and Del become `KEY_BACKSPACE`,
            // and the numpad parentheses become the left and right arrows.
            KeyEvent.KEYCODE_BACK -> KEY_BACKSPACE
            KeyEvent.KEYCODE_0 -> KEY_0
            KeyEvent.KEYCODE_1 -> KEY_1
            KeyEvent.KEYCODE_2 -> KEY_2
            KeyEvent.KEYCODE_3 -> KEY_3
            KeyEvent.KEYCODE_4 -> KEY_4
            KeyEvent.KEYCODE_5 -> KEY_5
            KeyEvent.KEYCODE_6 -> KEY_6
            KeyEvent.KEYCODE_7 -> KEY_7
            KeyEvent.KEYCODE_8 -> KEY_8
            KeyEvent.KEYCODE_9 -> KEY_9
            KeyEvent.KEYCODE_DPAD_UP -> KEY_UP
            KeyEvent.KEYCODE_DPAD_DOWN -> KEY_DOWN
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_NUMPAD_LEFT_PAREN -> KEY_LEFT
            KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_NUMPAD_RIGHT_PAREN -> KEY_RIGHT
            KeyEvent.KEYCODE_VOLUME_UP -> KEY_VOLUMEUP
            KeyEvent.KEYCODE_VOLUME_DOWN -> KEY_VOLUMEDOWN
            KeyEvent.KEYCODE_A -> KEY_A
            KeyEvent.KEYCODE_B -> KEY_B
            KeyEvent.KEYCODE_C -> KEY_C
            KeyEvent.KEYCODE_D -> KEY_D
            KeyEvent.KEYCODE_E -> KEY_E
            KeyEvent.KEYCODE_F -> KEY_F
            KeyEvent.KEYCODE_G -> KEY_G
            KeyEvent.KEYCODE_H -> KEY_H
            KeyEvent.KEYCODE_I -> KEY_I
            KeyEvent.KEYCODE_J -> KEY_J
            KeyEvent.KEYCODE_K -> KEY_K
            KeyEvent.KEYCODE_L -> KEY_L
            KeyEvent.KEYCODE_M -> KEY_M
            KeyEvent.KEYCODE_N -> KEY_N
            KeyEvent.KEYCODE_O -> KEY_O
            KeyEvent.KEYCODE_P -> KEY_P
            KeyEvent.KEYCODE_Q -> KEY_Q
            KeyEvent.KEYCODE_R -> KEY_R
            KeyEvent.KEYCODE_S -> KEY_S
            KeyEvent.KEYCODE_T -> KEY_T
            KeyEvent.KEYCODE_U -> KEY_U
            KeyEvent.KEYCODE_V -> KEY_V
            KeyEvent.KEYCODE_W -> KEY_W
            KeyEvent.KEYCODE_X -> KEY_X
            KeyEvent.KEYCODE_Y -> KEY_Y
            KeyEvent.KEYCODE_Z -> KEY_Z
            KeyEvent.KEYCODE_COMMA, KeyEvent.KEYCODE_NUMPAD_COMMA -> KEY_COMMA
            KeyEvent.KEYCODE_PERIOD -> KEY_PERIOD
            KeyEvent.KEYCODE_ALT_LEFT -> KEY_LALT
            KeyEvent.KEYCODE_ALT_RIGHT -> KEY_RALT
            KeyEvent.KEYCODE_SHIFT_LEFT -> KEY_LSHIFT
            KeyEvent.KEYCODE_SHIFT_RIGHT -> KEY_RSHIFT
            KeyEvent.KEYCODE_TAB -> KEY_TAB
            KeyEvent.KEYCODE_SPACE -> KEY_SPACE
            KeyEvent.KEYCODE_ENTER -> KEY_ENTER
            KeyEvent.KEYCODE_DEL -> KEY_BACKSPACE
            KeyEvent.KEYCODE_MINUS -> KEY_MINUS
            KeyEvent.KEYCODE_EQUALS, KeyEvent.KEYCODE_NUMPAD_EQUALS -> KEY_EQUALS
            KeyEvent.KEYCODE_LEFT_BRACKET -> KEY_LBRACKET
            KeyEvent.KEYCODE_RIGHT_BRACKET -> KEY_RBRACKET
            KeyEvent.KEYCODE_BACKSLASH -> KEY_BACKSLASH
            KeyEvent.KEYCODE_SEMICOLON -> KEY_SEMICOLON
            KeyEvent.KEYCODE_APOSTROPHE -> KEY_APOSTROPHE
            KeyEvent.KEYCODE_SLASH -> KEY_SLASH
            KeyEvent.KEYCODE_NUM, KeyEvent.KEYCODE_NUM_LOCK -> KEY_NUMLOCK
            KeyEvent.KEYCODE_MEDIA_STOP -> KEY_AUDIOSTOP
            KeyEvent.KEYCODE_MEDIA_NEXT -> KEY_AUDIONEXT
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> KEY_AUDIOPREV
            KeyEvent.KEYCODE_MUTE -> KEY_MUTE
            KeyEvent.KEYCODE_PAGE_UP -> KEY_PAGEUP
            KeyEvent.KEYCODE_PAGE_DOWN -> KEY_PAGEDOWN
            KeyEvent.KEYCODE_ESCAPE -> KEY_ESCAPE
            KeyEvent.KEYCODE_CTRL_LEFT -> KEY_LCTRL
            KeyEvent.KEYCODE_CTRL_RIGHT -> KEY_RCTRL
            KeyEvent.KEYCODE_CAPS_LOCK -> KEY_CAPSLOCK
            KeyEvent.KEYCODE_SCROLL_LOCK -> KEY_SCROLLLOCK
            KeyEvent.KEYCODE_INSERT -> KEY_INSERT
            KeyEvent.KEYCODE_MEDIA_PLAY -> KEY_AUDIOPLAY
            KeyEvent.KEYCODE_MEDIA_PAUSE -> KEY_PAUSE
            KeyEvent.KEYCODE_F1 -> KEY_F1
            KeyEvent.KEYCODE_F2 -> KEY_F2
            KeyEvent.KEYCODE_F3 -> KEY_F3
            KeyEvent.KEYCODE_F4 -> KEY_F4
            KeyEvent.KEYCODE_F5 -> KEY_F5
            KeyEvent.KEYCODE_F6 -> KEY_F6
            KeyEvent.KEYCODE_F7 -> KEY_F7
            KeyEvent.KEYCODE_F8 -> KEY_F8
            KeyEvent.KEYCODE_F9 -> KEY_F9
            KeyEvent.KEYCODE_F10 -> KEY_F10
            KeyEvent.KEYCODE_F11 -> KEY_F11
            KeyEvent.KEYCODE_F12 -> KEY_F12
            KeyEvent.KEYCODE_NUMPAD_0 -> KEY_KP_0
            KeyEvent.KEYCODE_NUMPAD_1 -> KEY_KP_1
            KeyEvent.KEYCODE_NUMPAD_2 -> KEY_KP_2
            KeyEvent.KEYCODE_NUMPAD_3 -> KEY_KP_3
            KeyEvent.KEYCODE_NUMPAD_4 -> KEY_KP_4
            KeyEvent.KEYCODE_NUMPAD_5 -> KEY_KP_5
            KeyEvent.KEYCODE_NUMPAD_6 -> KEY_KP_6
            KeyEvent.KEYCODE_NUMPAD_7 -> KEY_KP_7
            KeyEvent.KEYCODE_NUMPAD_8 -> KEY_KP_8
            KeyEvent.KEYCODE_NUMPAD_9 -> KEY_KP_9
            KeyEvent.KEYCODE_NUMPAD_DIVIDE -> KEY_KP_DIVIDE
            KeyEvent.KEYCODE_NUMPAD_MULTIPLY -> KEY_KP_MULTIPLY
            KeyEvent.KEYCODE_NUMPAD_SUBTRACT -> KEY_KP_MINUS
            KeyEvent.KEYCODE_NUMPAD_ADD -> KEY_KP_PLUS
            KeyEvent.KEYCODE_NUMPAD_ENTER -> KEY_KP_ENTER
            KeyEvent.KEYCODE_VOLUME_MUTE -> KEY_AUDIOMUTE
            else -> KEY_UNKNOWN
        }
        if (code < 0) return false

        // Both runnables capture `ptr` now. The release follows the press by `SEND_KEY_DELAY` ms
        // on the main looper, and `close` discards whichever of them is still queued.
        uiHandler.post { sendKey(ptr, code, true) }
        uiHandler.postDelayed({ sendKey(ptr, code, false) }, SEND_KEY_DELAY)
        return true
    }

    /**
     * Returns null while no native client exists; otherwise it returns the native peer id string.
     */
    override fun getPeerId(): String? {
        val nativePointer = this.nativePointer
        if (nativePointer == 0L)
        {
            return null
        }
        return getPeerId(nativePointer)
    }

    private external fun getPeerId(nativePointer: Long): String

    /**
     * `MSG_CHECK_STATUS` is the `what` code of the poll message, and `SEND_KEY_DELAY` is the gap
     * in milliseconds between a key's press and its release.
     */
    private companion object {
        @Deprecated("Remove, send status to UI by callback")
        const val MSG_CHECK_STATUS = 1
        @Deprecated("Remove")
        const val SEND_KEY_DELAY = 100L
    }
}
