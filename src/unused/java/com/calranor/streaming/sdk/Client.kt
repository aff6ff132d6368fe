/*
 * Bridges Android input and a native streaming peer, reached through nativePointer, where 0 means
 * the peer is not ready and calls are skipped. Touches become absolute mouse moves plus
 * left-button clicks. Keyboard keycodes become scan codes, pressed and released 100 ms apart.
 * Gamepad key and axis events update a per-device state that is sent whole when it changes. Once
 * onInit runs, a main-looper handler polls the native status every second, maps it to a
 * StreamStatus, derives Metrics and notifies ctx.statusListener; close stops the polling. connect
 * and attachSurface may run before the peer exists, and onInit replays the token and surface they
 * stored.
 */
package com.calranor.streaming.sdk

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Surface

import com.calranor.streaming.sdk.enums.StreamStatus
import com.calranor.streaming.sdk.model.Metrics

import java.util.HashMap

import kotlin.math.abs

/**
 * Streaming SDK client implementation. Supports:
 * ** Controller inputs sending;
 * ** Touch screen inputs sending as left mouse clicks;
 * ** Realtime status updates;
 * ** Metrics tracking.
 */

class Client(ctx: Streaming) : SpPeer(ctx) {
    /**
     * Shared constants: wire values for native calls, latency thresholds and the polling message
     * id.
     */
    private companion object {
        /**
         * Gap in milliseconds between the posted press and the posted release in sendKey, since
         * postDelayed takes milliseconds.
         */
        const val SEND_KEY_DELAY = 100L

        /**
         * Upper bounds in milliseconds used by NetworkQuality.fromLatency, both exclusive: 30 is
         * GOOD, 30.5 is FAIR, 60 is FAIR and 61 is POOR.
         */
        const val NETWORK_STATE_GOOD = 30
        const val NETWORK_STATE_FAIR = 60

        // === Mouse keys ===
        const val MOUSE_LEFT = 1

        // === Keyboard keys ===
        const val KEY_UNKNOWN = -1
        /**
         * Values from here on are the scan codes that sendKey passes to the native layer; the
         * negative KEY_UNKNOWN above is the sentinel that sendKey rejects before posting anything.
         */
        const val KEY_A = 4
        const val KEY_B = 5
        const val KEY_C = 6
        const val KEY_D = 7
        const val KEY_E = 8
        const val KEY_F = 9
        const val KEY_G = 10
        const val KEY_H = 11
        const val KEY_I = 12
        const val KEY_J = 13
        const val KEY_K = 14
        const val KEY_L = 15
        const val KEY_M = 16
        const val KEY_N = 17
        const val KEY_O = 18
        const val KEY_P = 19
        const val KEY_Q = 20
        const val KEY_R = 21
        const val KEY_S = 22
        const val KEY_T = 23
        const val KEY_U = 24
        const val KEY_V = 25
        const val KEY_W = 26
        const val KEY_X = 27
        const val KEY_Y = 28
        const val KEY_Z = 29
        const val KEY_1 = 30
        const val KEY_2 = 31
        const val KEY_3 = 32
        const val KEY_4 = 33
        const val KEY_5 = 34
        const val KEY_6 = 35
        const val KEY_7 = 36
        const val KEY_8 = 37
        const val KEY_9 = 38
        const val KEY_0 = 39
        const val KEY_ENTER = 40
        const val KEY_ESCAPE = 41
        const val KEY_BACKSPACE = 42
        const val KEY_TAB = 43
        const val KEY_SPACE = 44
        const val KEY_MINUS = 45
        const val KEY_EQUALS = 46
        const val KEY_LBRACKET = 47
        const val KEY_RBRACKET = 48
        const val KEY_BACKSLASH = 49
        const val KEY_SEMICOLON = 51
        const val KEY_APOSTROPHE = 52
        const val KEY_BACKTICK = 53
        const val KEY_COMMA = 54
        const val KEY_PERIOD = 55
        const val KEY_SLASH = 56
        const val KEY_CAPSLOCK = 57
        const val KEY_F1 = 58
        const val KEY_F2 = 59
        const val KEY_F3 = 60
        const val KEY_F4 = 61
        const val KEY_F5 = 62
        const val KEY_F6 = 63
        const val KEY_F7 = 64
        const val KEY_F8 = 65
        const val KEY_F9 = 66
        const val KEY_F10 = 67
        const val KEY_F11 = 68
        const val KEY_F12 = 69
        const val KEY_PRINTSCREEN = 70
        const val KEY_SCROLLLOCK = 71
        const val KEY_PAUSE = 72
        const val KEY_INSERT = 73
        const val KEY_HOME = 74
        const val KEY_PAGEUP = 75
        const val KEY_DELETE = 76
        const val KEY_END = 77
        const val KEY_PAGEDOWN = 78
        const val KEY_RIGHT = 79
        const val KEY_LEFT = 80
        const val KEY_DOWN = 81
        const val KEY_UP = 82
        const val KEY_NUMLOCK = 83
        const val KEY_KP_DIVIDE = 84
        const val KEY_KP_MULTIPLY = 85
        const val KEY_KP_MINUS = 86
        const val KEY_KP_PLUS = 87
        const val KEY_KP_ENTER = 88
        const val KEY_KP_1 = 89
        const val KEY_KP_2 = 90
        const val KEY_KP_3 = 91
        const val KEY_KP_4 = 92
        const val KEY_KP_5 = 93
        const val KEY_KP_6 = 94
        const val KEY_KP_7 = 95
        const val KEY_KP_8 = 96
        const val KEY_KP_9 = 97
        const val KEY_KP_0 = 98
        const val KEY_KP_PERIOD = 99
        const val KEY_APPLICATION = 101
        const val KEY_F13 = 104
        const val KEY_F14 = 105
        const val KEY_F15 = 106
        const val KEY_F16 = 107
        const val KEY_F17 = 108
        const val KEY_F18 = 109
        const val KEY_F19 = 110
        const val KEY_LCTRL = 224
        const val KEY_LSHIFT = 225
        const val KEY_LALT = 226
        const val KEY_LGUI = 227
        const val KEY_RCTRL = 228
        const val KEY_RSHIFT = 229
        const val KEY_RALT = 230
        const val KEY_RGUI = 231

        // === Multimedia keys ===
        const val KEY_MUTE = 127
        const val KEY_VOLUMEUP = 128
        const val KEY_VOLUMEDOWN = 129
        const val KEY_AUDIONEXT = 258
        const val KEY_AUDIOPREV = 259
        const val KEY_AUDIOSTOP = 260
        const val KEY_AUDIOPLAY = 261
        const val KEY_AUDIOMUTE = 262
        const val KEY_MEDIASELECT = 263
        const val KEY_MENU = 118

        // === Gamepad keys ===
        const val GAMEPAD_STATE_DPAD_UP = 1
        /**
         * Each gamepad value, including DPAD_UP above, is one distinct bit, so OR-ing them builds
         * the buttons mask; A is bit 12 (4096) and Y is bit 15 (32768).
         */
        const val GAMEPAD_STATE_DPAD_DOWN = 2
        const val GAMEPAD_STATE_DPAD_LEFT = 4
        const val GAMEPAD_STATE_DPAD_RIGHT = 8
        const val GAMEPAD_STATE_START = 16
        const val GAMEPAD_STATE_BACK = 32
        const val GAMEPAD_STATE_LEFT_THUMB = 64
        const val GAMEPAD_STATE_RIGHT_THUMB = 128
        const val GAMEPAD_STATE_LEFT_SHOULDER = 256
        const val GAMEPAD_STATE_RIGHT_SHOULDER = 512
        const val GAMEPAD_STATE_A = 4096
        const val GAMEPAD_STATE_B = 8192
        const val GAMEPAD_STATE_X = 16384
        const val GAMEPAD_STATE_Y = 32768

        // === Status API ===
        const val MSG_CHECK_STATUS = 1

        /**
         * Compares the raw native code with each enum's code in turn; any code that matches none
         * of these four becomes StreamStatus.UNKNOWN instead of failing.
         */
        fun statusFromCode(code: Int) = when (code) {
            StreamStatus.NOT_RUNNING.code -> StreamStatus.NOT_RUNNING
            StreamStatus.CONNECTING.code -> StreamStatus.CONNECTING
            StreamStatus.HEALTHY.code -> StreamStatus.HEALTHY
            StreamStatus.HOST_SHUTDOWN.code -> StreamStatus.HOST_SHUTDOWN
            else -> StreamStatus.UNKNOWN
        }
    }

    /**
     * Value returned by the native checkClientStatus call; a latency left at the default -1 means
     * no figure was provided.
     */
    data class RawClientStatus(
        val statusCode: Int,
        val encodeLatency: Float = -1.0f,
        val decodeLatency: Float = -1.0f,
        val networkLatency: Float = -1.0f
    ) {
        /**
         * All three latencies must be strictly positive, so a single zero or -1 suppresses the
         * whole Metrics object for that poll.
         */
        fun isMetricsValid() = encodeLatency > 0 && decodeLatency > 0 && networkLatency > 0
    }

    /**
     * Network rating that carries the measured latency with it, so listeners get both the class
     * and the number.
     */
    sealed class NetworkQuality {
        data class GOOD(val latencyMs: Float) : NetworkQuality()
        data class FAIR(val latencyMs: Float) : NetworkQuality()
        data class POOR(val latencyMs: Float) : NetworkQuality()

        companion object {
            /**
             * The FAIR threshold is checked first, so the order of branches matters: 75 ms fails
             * nothing above 60 and becomes POOR, while 45 ms becomes FAIR through the second
             * branch.
             */
            fun fromLatency(latencyMs: Float) = when {
                latencyMs > NETWORK_STATE_FAIR -> POOR(latencyMs)
                latencyMs > NETWORK_STATE_GOOD -> FAIR(latencyMs)
                else -> GOOD(latencyMs)
            }
        }
    }

    // Dynamic state of the client
    private var pendingConnectRequest: String? = null
    /**
     * Set only by close and never reset; once true, scheduleStatusCheck stops re-arming the poll.
     */
    private var stopped = false
    /**
     * Surface owned by this client, created in attachSurface and released in releaseSurface; it is
     * kept so onInit can hand it to a peer created later.
     */
    private var surface: Surface? = null
    /**
     * Passed as the old value to onStatusUpdate and read by isRunning; it starts as NOT_RUNNING
     * until the first poll.
     */
    private var lastStatus = StreamStatus.NOT_RUNNING
    /**
     * One GamePadState per Android device id, created on first use and kept, so button bits and
     * stick values persist between events.
     */
    private val gamePads = HashMap<Int, GamePadState>()
    /**
     * Runs on the main looper. It handles MSG_CHECK_STATUS and returns false for any other message
     * so default handling applies; sendKey also posts its press and release runnables here.
     */
    private val uiHandler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == MSG_CHECK_STATUS) {
            // The pointer is read once, so the check and the native call see the same value.
            val ptr = nativePointer
            if (ptr != 0L) {
                val rawStatus = checkClientStatus(ptr)
                val newStatus = statusFromCode(rawStatus.statusCode)
                Log.d("Streaming SDK", "new status $newStatus, ${rawStatus}.statusCode")

                // Extract stream metrics from the status
                val metrics = rawStatus.run {
                    // Metrics are built only when every latency is positive; otherwise metrics is
                    // null and onMetricsUpdate is skipped.
                    if (isMetricsValid()) Metrics(
                        encodeLatencyMs = encodeLatency,
                        decodeLatencyMs = decodeLatency,
                        networkQuality = NetworkQuality.fromLatency(networkLatency)
                    ) else null
                }

                // Propagate any new status (or metrics) to the listener
                ctx.statusListener?.apply {
                    // Called on every poll, even when the status did not change, so a listener may
                    // receive identical old and new values.
                    onStatusUpdate(lastStatus, newStatus)
                    metrics?.let(::onMetricsUpdate)
                }

                // Updated only after notifying, so the listener sees the previous status as its
                // first argument.
                lastStatus = newStatus
            }
            // Re-armed even when the pointer is 0, so polling keeps running until the peer
            // appears; after close the call returns at once.
            scheduleStatusCheck()
            // Returning true marks the message handled.
            true
        } else false
    }

    /**
     * True only while the last polled status is HEALTHY; CONNECTING and UNKNOWN both read as not
     * running.
     */
    val isRunning: Boolean get() = lastStatus == StreamStatus.HEALTHY

    /**
     * Each handled check schedules the next one, so one message forms a self-renewing chain with a
     * period of one second.
     */
    private fun scheduleStatusCheck() {
        if (stopped) return
        uiHandler.sendEmptyMessageDelayed(MSG_CHECK_STATUS, 1000)
    }

    /**
     * Releases the Surface wrapper and clears the field, so a second call does nothing.
     */
    private fun releaseSurface() {
        surface?.release()
        surface = null
    }

    /**
     * Pending messages are removed and stopped is set before the native side closes, so no further
     * status check reaches the closing peer. Pending key runnables posted by sendKey are dropped
     * too. The surface is released last, after super.close.
     */
    override fun close() {
        uiHandler.removeCallbacksAndMessages(null)
        stopped = true
        super.close()
        releaseSurface()
    }

    /**
     * Replays work requested before the peer existed: it starts polling, runs a connect stored by
     * connect(), and attaches any stored surface. The viewport size is not sent here.
     */
    override fun onInit() {
        scheduleStatusCheck()
        if (pendingConnectRequest != null) performConnect()
        surface?.apply { attachSurface(nativePointer, this) }
    }

    /**
     * The token is stored first, so if the pointer is still 0 it waits for onInit, and a later
     * call replaces an earlier token.
     */
    internal fun connect(inviteToken: String) {
        ensureMainThread("connect")
        pendingConnectRequest = inviteToken
        if (nativePointer != 0L) {
            performConnect()
        }
    }

    /**
     * With no stored token it notifies the listener and throws IllegalStateException through
     * error() on the calling thread. Otherwise the connection runs on ctx.executorService.
     * Exceptions thrown inside the task are captured by the discarded Future, so callers only
     * learn of failure through onConnectionError.
     */
    private fun performConnect() {
        if (pendingConnectRequest == null) {
            ctx.statusListener?.onConnectionError()
            error("No pending invite data")
        }
        // The pointer and the token are read on the executor thread when the task runs, not when
        // it is submitted; a pointer of 0 at that point makes the task do nothing.
        ctx.executorService.submit {
            nativePointer.takeIf { it != 0L }?.let { ptr ->
                pendingConnectRequest?.let { invitationToken ->
                    val result = connectToHostPeer(ptr, invitationToken)
                    // A false result from the native connect is reported to the listener before
                    // the task throws.
                    if (!result) {
                        ctx.statusListener?.onConnectionError()
                        error("Failed to initialize the signaling process")
                    }
                    // Logged only after the native call returns true.
                    Log.d("Streaming SDK", "Started connection")
                }
                    ?: run {
                        // Reached only if the token is null by the time the task runs.
                        ctx.statusListener?.onConnectionError()
                        throw IllegalArgumentException("Invalid invite token")
                    }
            }
        }
    }

    // Propagate the surface to the native code
    internal fun attachSurface(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        // Checked by ensureMainThread before any state changes.
        ensureMainThread("attachSurface")
        Log.d("Streaming SDK", "Attaching surface $width x $height")
        // The surface is stored even when the peer is absent, so onInit can attach it later.
        surface = Surface(surfaceTexture)
        nativePointer.takeIf { it != 0L }?.let { ptr ->
            attachSurface(ptr, surface!!)
            // Sent only when the peer exists, with the fourth argument fixed at 1.0.
            setViewportSize(ptr, width, height, 1.0f)
        }
    }

    /**
     * The native side detaches before the Surface is released, so the peer never holds a released
     * surface.
     */
    internal fun detachSurface() {
        ensureMainThread("attachSurface")
        Log.d("Streaming SDK", "Detaching surface")
        nativePointer.takeIf { it != 0L }?.let(::detachSurface)
        releaseSurface()
    }

    /**
     * Coordinates come from the event's first pointer and are sent as absolute positions
     * (isRelative false). DOWN and UP move the cursor first so the click lands where the finger
     * is. Any other action value, such as a cancel or a second finger, matches no branch and sends
     * nothing.
     */
    fun sendTouchEvent(event: MotionEvent) {
        val ptr = nativePointer
        if (ptr == 0L) return
        val x = event.x.toInt()
        val y = event.y.toInt()
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                sendMouseMotion(ptr, false, x, y)
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_DOWN -> {
                sendMouseMotion(ptr, false, x, y)
                val result = sendMouseButton(ptr, MOUSE_LEFT, event.action == MotionEvent.ACTION_DOWN)
                // A nonzero native result is only logged; the touch is not retried.
                if (result != 0) {
                    Log.w("Streaming SDK", "Ignored touch event: $result")
                }
            }
        }
    }

    // Obtain a (cached) gamepad state object for the given device
    private fun gamePadState(deviceId: Int) =
        gamePads.getOrPut(deviceId) { GamePadState(deviceId.toLong()) }

    // Send gamepad key event to the host
    fun sendGamePadEvent(keyCode: Int, event: KeyEvent) =
        gamePadState(event.deviceId).update(keyCode, event).also {
            // The full state is sent only when update reports a change. The returned Boolean is
            // that change flag, so an unmapped keycode or a repeated press returns false and sends
            // nothing.
            if (it) gamePadState(event.deviceId).send()
        }

    // Send gamepad axis event to the host
    fun sendGamePadEvent(event: MotionEvent, historyPos: Int) =
        gamePadState(event.deviceId).update(event, historyPos).also {
            // A negative historyPos reads the current axis values; a value of 0 or more reads that
            // batched history sample.
            if (it) gamePadState(event.deviceId).send()
        }

    // Send key event to the host. Key names are based on USB keyboard scan codes
    fun sendKey(keyCode: Int): Boolean {
        // The runnables posted below capture this pointer value, not the field, so they use the
        // pointer seen when the key arrived.
        val rawPtr = nativePointer
        if (rawPtr == 0L) return false
        // Translate the Android keycode to the scan code
        val scanCode = when (keyCode) {
            // Several Android codes share a scan code: BACK and DEL both give backspace, the
            // numpad parentheses give the left and right arrows, and the numpad equals and comma
            // keys share the main keys.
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
            KeyEvent.KEYCODE_ENTER -> KEY_ENTER
            KeyEvent.KEYCODE_SEMICOLON -> KEY_SEMICOLON
            KeyEvent.KEYCODE_APOSTROPHE -> KEY_APOSTROPHE
            KeyEvent.KEYCODE_PERIOD -> KEY_PERIOD
            KeyEvent.KEYCODE_SLASH -> KEY_SLASH
            KeyEvent.KEYCODE_BACKSLASH -> KEY_BACKSLASH
            KeyEvent.KEYCODE_MINUS -> KEY_MINUS
            KeyEvent.KEYCODE_EQUALS,
            KeyEvent.KEYCODE_NUMPAD_EQUALS -> KEY_EQUALS
            KeyEvent.KEYCODE_COMMA,
            KeyEvent.KEYCODE_NUMPAD_COMMA -> KEY_COMMA
            KeyEvent.KEYCODE_SPACE -> KEY_SPACE
            KeyEvent.KEYCODE_BACK -> KEY_BACKSPACE
            KeyEvent.KEYCODE_ESCAPE -> KEY_ESCAPE
            KeyEvent.KEYCODE_DPAD_RIGHT,
            KeyEvent.KEYCODE_NUMPAD_RIGHT_PAREN -> KEY_RIGHT
            KeyEvent.KEYCODE_DPAD_DOWN -> KEY_DOWN
            KeyEvent.KEYCODE_DPAD_LEFT,
            KeyEvent.KEYCODE_NUMPAD_LEFT_PAREN -> KEY_LEFT
            KeyEvent.KEYCODE_DPAD_UP -> KEY_UP
            KeyEvent.KEYCODE_SHIFT_LEFT -> KEY_LSHIFT
            KeyEvent.KEYCODE_ALT_LEFT -> KEY_LALT
            KeyEvent.KEYCODE_SHIFT_RIGHT -> KEY_RSHIFT
            KeyEvent.KEYCODE_ALT_RIGHT -> KEY_RALT
            KeyEvent.KEYCODE_CTRL_LEFT -> KEY_LCTRL
            KeyEvent.KEYCODE_CTRL_RIGHT -> KEY_RCTRL
            KeyEvent.KEYCODE_TAB -> KEY_TAB
            KeyEvent.KEYCODE_HOME -> KEY_HOME
            KeyEvent.KEYCODE_LEFT_BRACKET -> KEY_LBRACKET
            KeyEvent.KEYCODE_RIGHT_BRACKET -> KEY_RBRACKET
            KeyEvent.KEYCODE_SCROLL_LOCK -> KEY_SCROLLLOCK
            KeyEvent.KEYCODE_NUM,
            KeyEvent.KEYCODE_NUM_LOCK -> KEY_NUMLOCK
            KeyEvent.KEYCODE_CAPS_LOCK -> KEY_CAPSLOCK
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
            KeyEvent.KEYCODE_NUMPAD_ENTER -> KEY_KP_ENTER
            KeyEvent.KEYCODE_INSERT -> KEY_INSERT
            KeyEvent.KEYCODE_PAGE_UP -> KEY_PAGEUP
            KeyEvent.KEYCODE_DEL -> KEY_BACKSPACE
            KeyEvent.KEYCODE_PAGE_DOWN -> KEY_PAGEDOWN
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
            KeyEvent.KEYCODE_MEDIA_PLAY -> KEY_AUDIOPLAY
            KeyEvent.KEYCODE_MEDIA_PAUSE -> KEY_PAUSE
            KeyEvent.KEYCODE_MUTE -> KEY_MUTE
            KeyEvent.KEYCODE_VOLUME_UP -> KEY_VOLUMEUP
            KeyEvent.KEYCODE_VOLUME_DOWN -> KEY_VOLUMEDOWN
            KeyEvent.KEYCODE_MEDIA_STOP -> KEY_AUDIOSTOP
            KeyEvent.KEYCODE_MEDIA_NEXT -> KEY_AUDIONEXT
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> KEY_AUDIOPREV
            KeyEvent.KEYCODE_VOLUME_MUTE -> KEY_AUDIOMUTE

            // Filtered keys
            KeyEvent.KEYCODE_UNKNOWN,
            KeyEvent.KEYCODE_AT,
            KeyEvent.KEYCODE_EXPLORER,
            KeyEvent.KEYCODE_ENVELOPE -> KEY_UNKNOWN

            else -> KEY_UNKNOWN
        }
        // Ignore unknown keys
        if (scanCode < 0) return false
        // Every accepted call is a full tap: press now and release 100 ms later, whatever the key
        // event's action. The native results are not checked, so true means posted, not delivered.
        uiHandler.post { sendKey(rawPtr, scanCode, true) }
        uiHandler.postDelayed({ sendKey(rawPtr, scanCode, false) }, SEND_KEY_DELAY)
        return true
    }

    /**
     * Inner, so send can read the outer nativePointer. Fields hold the last computed state, sent
     * as a whole each time.
     */
    inner class GamePadState(val gamePadId: Long) {
        /**
         * Bitmask built from the GAMEPAD_STATE_ bits.
         */
        var buttons: Int = 0
        /**
         * Triggers are scaled to 0 to 255 by getCenteredAxisShort.
         */
        var leftTrigger: Short = 0
        var rightTrigger: Short = 0
        /**
         * Sticks are scaled to -32767 to 32767 by getCenteredAxisInt.
         */
        var thumbLx: Int = 0
        var thumbLy: Int = 0
        var thumbRx: Int = 0
        var thumbRy: Int = 0

        // Returns true the event actually triggered status changes
        fun update(keyCode: Int, event: KeyEvent): Boolean {
            // Translate passed Android keycode to the gamepad state bits
            val keyState = when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> GAMEPAD_STATE_DPAD_UP
                KeyEvent.KEYCODE_DPAD_DOWN -> GAMEPAD_STATE_DPAD_DOWN
                KeyEvent.KEYCODE_DPAD_LEFT -> GAMEPAD_STATE_DPAD_LEFT
                KeyEvent.KEYCODE_DPAD_RIGHT -> GAMEPAD_STATE_DPAD_RIGHT
                // Diagonals set two bits at once, for example UP_LEFT gives 1 or 4 = 5.
                KeyEvent.KEYCODE_DPAD_UP_LEFT -> GAMEPAD_STATE_DPAD_UP or GAMEPAD_STATE_DPAD_LEFT
                KeyEvent.KEYCODE_DPAD_DOWN_LEFT -> GAMEPAD_STATE_DPAD_DOWN or GAMEPAD_STATE_DPAD_LEFT
                KeyEvent.KEYCODE_DPAD_UP_RIGHT -> GAMEPAD_STATE_DPAD_UP or GAMEPAD_STATE_DPAD_RIGHT
                KeyEvent.KEYCODE_DPAD_DOWN_RIGHT -> GAMEPAD_STATE_DPAD_DOWN or GAMEPAD_STATE_DPAD_RIGHT
                KeyEvent.KEYCODE_BUTTON_START -> GAMEPAD_STATE_START
                KeyEvent.KEYCODE_BUTTON_SELECT -> GAMEPAD_STATE_BACK
                KeyEvent.KEYCODE_BUTTON_THUMBL -> GAMEPAD_STATE_LEFT_THUMB
                KeyEvent.KEYCODE_BUTTON_THUMBR -> GAMEPAD_STATE_RIGHT_THUMB
                KeyEvent.KEYCODE_BUTTON_L1 -> GAMEPAD_STATE_LEFT_SHOULDER
                KeyEvent.KEYCODE_BUTTON_R1 -> GAMEPAD_STATE_RIGHT_SHOULDER
                // D-pad center shares the A bit with the A button.
                KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_BUTTON_A -> GAMEPAD_STATE_A

                KeyEvent.KEYCODE_BUTTON_B -> GAMEPAD_STATE_B
                KeyEvent.KEYCODE_BUTTON_X -> GAMEPAD_STATE_X
                KeyEvent.KEYCODE_BUTTON_Y -> GAMEPAD_STATE_Y

                else -> 0
            }
            // An unmapped keycode gives keyState 0, which leaves buttons unchanged on both press
            // and release.
            val prevState = buttons
            buttons = when (event.action) {
                KeyEvent.ACTION_DOWN -> buttons or keyState
                // Release clears only this key's bits: with buttons 5 (up and left), releasing up
                // gives 5 and the inverse of 1 = 4.
                KeyEvent.ACTION_UP -> buttons and keyState.inv()
                else -> buttons
            }
            // A repeated press, or any other action, leaves the mask equal, so it reports no
            // change.
            return prevState != buttons
        }

        // Return axis value filter by flat field (helps to eliminate signal noise)
        private fun MotionEvent.getCenteredAxis(device: InputDevice, axis: Int, historyPos: Int) =
            device.getMotionRange(axis, source)?.flat?.let { flat ->
                (if (historyPos < 0) getAxisValue(axis) else getHistoricalAxisValue(axis, historyPos)).takeIf {
                    // Values whose magnitude does not exceed the device's flat zone become 0, as
                    // does an axis for which the device reports no range. With flat 0.1, a reading
                    // of 0.05 gives 0.
                    abs(it) > flat
                }
            } ?: 0.0f

        /**
         * Truncating conversion: a reading of 0.5 gives 16383 from 16383.5, and -1.0 gives -32767.
         */
        private fun MotionEvent.getCenteredAxisInt(device: InputDevice, axis: Int, historyPos: Int) =
            (this.getCenteredAxis(device, axis, historyPos) * Short.MAX_VALUE).toInt()

        /**
         * A reading of 0.5 gives 127 from 127.5, and 1.0 gives 255.
         */
        private fun MotionEvent.getCenteredAxisShort(device: InputDevice, axis: Int, historyPos: Int) =
            (this.getCenteredAxis(device, axis, historyPos) * UByte.MAX_VALUE.toInt()).toInt().toShort()

        // Returns true if the stick positions has been changed
        fun update(event: MotionEvent, historyPos: Int): Boolean {
            val device = event.device
            val prevThumbLx = thumbLx
            // If the stick is centered the hat axis is used instead, so a pressed hat puts the
            // left stick fully over, for example hat 1.0 gives 32767.
            thumbLx = event.getCenteredAxisInt(device, MotionEvent.AXIS_X, historyPos)
            if (thumbLx == 0) thumbLx = event.getCenteredAxisInt(device, MotionEvent.AXIS_HAT_X, historyPos)
            val prevThumbLy = thumbLy
            // Negated because Android's Y axis grows downward, so pushing up sends a positive
            // value.
            thumbLy = -event.getCenteredAxisInt(device, MotionEvent.AXIS_Y, historyPos)
            if (thumbLy == 0) thumbLy = -event.getCenteredAxisInt(device, MotionEvent.AXIS_HAT_Y, historyPos)
            val prevThumbRx = thumbRx
            // Z and RZ supply the right stick, with RZ negated for the same reason as Y.
            thumbRx = event.getCenteredAxisInt(device, MotionEvent.AXIS_Z, historyPos)
            val prevThumbRy = thumbRy
            thumbRy = -event.getCenteredAxisInt(device, MotionEvent.AXIS_RZ, historyPos)
            val prevLeftTrigger = leftTrigger
            leftTrigger = event.getCenteredAxisShort(device, MotionEvent.AXIS_LTRIGGER, historyPos)
            // Brake is a fallback only when the left trigger axis reads 0; gas below plays the
            // same role for the right trigger.
            if (leftTrigger == 0.toShort()) {
                leftTrigger = event.getCenteredAxisShort(device, MotionEvent.AXIS_BRAKE, historyPos)
            }
            val prevRightTrigger = rightTrigger
            rightTrigger = event.getCenteredAxisShort(device, MotionEvent.AXIS_RTRIGGER, historyPos)
            if (rightTrigger == 0.toShort()) {
                rightTrigger = event.getCenteredAxisShort(device, MotionEvent.AXIS_GAS, historyPos)
            }
            // Every field is overwritten on each call, and any single difference in sticks or
            // triggers marks the state as changed.
            return prevThumbLx != thumbLx || prevThumbLy != thumbLy ||
                    prevThumbRx != thumbRx || prevThumbRy != thumbRy ||
                    prevLeftTrigger != leftTrigger || prevRightTrigger != rightTrigger
        }

        /**
         * Sends every field in one call, tagged with this device id; nothing is sent while the
         * pointer is 0, and the native result is ignored.
         */
        fun send() {
            nativePointer.takeIf { it != 0L }?.let {
                sendGamePadState(
                    it, buttons,
                    leftTrigger, rightTrigger,
                    thumbLx, thumbLy,
                    thumbRx, thumbRy,
                    gamePadId
                )
            }
        }
    }

    /**
     * Native entry points; in each the first argument is the peer handle that callers take from
     * nativePointer.
     */
    private external fun connectToHostPeer(p: Long, invitationToken: String): Boolean
    private external fun attachSurface(p: Long, surface: Surface)
    private external fun detachSurface(p: Long)

    /**
     * Returns an Int that sendTouchEvent does not check for motion.
     */
    private external fun sendMouseMotion(
        p: Long,
        isRelative: Boolean,
        x: Int,
        y: Int
    ): Int

    private external fun sendMouseButton(
        p: Long,
        button: Int,
        pressed: Boolean
    ): Int

    /**
     * The argument order here must match the native signature; send passes the fields in the same
     * order.
     */
    private external fun sendGamePadState(
        p: Long,
        buttons: Int,
        leftTrigger: Short,
        rightTrigger: Short,
        thumbLx: Int,
        thumbLy: Int,
        thumbRx: Int,
        thumbRy: Int,
        gamePadId: Long
    ): Int

    /**
     * Three-argument overload, told apart from the public one-argument sendKey by arity.
     */
    private external fun sendKey(p: Long, keyCode: Int, pressed: Boolean): Int
    private external fun setViewportSize(p: Long, w: Int, h: Int, s: Float): Boolean
    /**
     * Produces the RawClientStatus that the polling handler reads each second.
     */
    private external fun checkClientStatus(p: Long): RawClientStatus
}
