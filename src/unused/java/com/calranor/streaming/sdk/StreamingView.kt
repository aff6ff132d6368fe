/*
 * Shows a streamed video surface and forwards local touch, key and joystick input to a
 * StreamingClient. The surface callbacks store the current Surface and its size, and these are
 * attached to whichever client is set, whether the client or the surface arrives first. Stream
 * status, picture-in-picture and menu callbacks switch inputsHandlingEnabled, which gates all
 * forwarding. Key and motion events are also filtered to the active device of
 * StreamingInputDeviceManager. An InactivityTracker running on the main looper dims the virtual
 * gamepad and the menu button after three seconds without touches, and restores them on the next
 * touch.
 */
package com.calranor.streaming.sdk

import android.annotation.SuppressLint
import android.animation.LayoutTransition
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.InputDevice
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import com.calranor.streaming.sdk.enums.StreamStatus
import com.calranor.streaming.sdk.input.ButtonView
import com.calranor.streaming.sdk.input.GamePadState
import com.calranor.streaming.sdk.input.OnButtonChangeListener
import com.calranor.streaming.sdk.input.VirtualControllerView
import com.calranor.streaming.sdk.input.debug.DebugView
import com.calranor.streaming.sdk.interfaces.StreamStatusListener
import com.calranor.streaming.sdk.interfaces.StreamingClient
import com.calranor.streaming.sdk.managers.StreamingInputDeviceManager
import com.calranor.streaming.sdk.model.Metrics

/**
 * onTouchEvent consumes touches without calling performClick, which this lint check would
 * otherwise flag.
 */
@SuppressLint("ClickableViewAccessibility")
class StreamingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), StreamStatusListener {

    private companion object {
        const val LOG_TAG = "StreamingView"

        const val MENU_BTN_ELEVATION_DP = 1f

        const val FADING_IN_ALPHA = 1.0f
        const val FADING_OUT_ALPHA = 0.3f
        /**
         * Milliseconds without a touch before the controller and menu button are dimmed.
         */
        private const val FADING_INACTIVITY_DELAY = 3000L
    }

    /**
     * Keeps one delayed runnable pending and pushes it back on every tick. For example, with a
     * touch at t=0 and none after, onInactivity fires at t=3000; a touch at t=5000 then calls
     * onActivityBack and schedules the next fade for t=8000.
     */
    inner class InactivityTracker(
        private val onInactivity: () -> Unit,
        private val onActivityBack: () -> Unit
    ) {
        private var isInactivity: Boolean = false
        private var running: Boolean = false
        /**
         * Bound to the main looper so the fade callbacks run on the UI thread, where view alpha
         * may be changed.
         */
        private val handler: Handler = Handler(Looper.getMainLooper())

        private val inactivityRunnable = Runnable {
            onInactivity()
            isInactivity = true
        }

        fun start() {
            running = true
            handler.postDelayed(inactivityRunnable, FADING_INACTIVITY_DELAY)
        }

        /**
         * The first tick starts tracking. Every tick then clears all pending posts on this
         * handler, including the one from start, so only one runnable stays queued.
         */
        fun tick() {
            if (!running) {
                start()
            }
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(inactivityRunnable, FADING_INACTIVITY_DELAY)
            // onActivityBack runs only if the fade-out actually fired since the last tick.
            if (isInactivity) {
                onActivityBack()
            }
            isInactivity = false
        }

        /**
         * isInactivity is left as it is, so if a fade happened before stop, the first tick after a
         * restart still calls onActivityBack.
         */
        fun stop() {
            running = false
            handler.removeCallbacksAndMessages(null)
        }

    }

    // input ---------------
    private var menuButton: ButtonView? = null
    /**
     * While true, a HEALTHY status update does not re-enable input.
     */
    private var isMenuOpened: Boolean = false
    private val inputDeviceManager = StreamingInputDeviceManager.getInstance(context)
    /**
     * Gates touch, key and generic motion forwarding alike.
     */
    private var inputsHandlingEnabled: Boolean = false

    /**
     * If set, this key is sent to the client on entering picture-in-picture; null sends nothing.
     */
    var pauseKeyCode: Int? = null
    /**
     * Touches are forwarded only when this and inputsHandlingEnabled are both true.
     */
    var allowTouch = false

    // streamingSurface ---------------

    private val surfaceView = SurfaceView(context)
    private val debugView: DebugView? = null

    private var surface: Surface? = null
    /**
     * Size passed to attachSurface; it stays (0, 0) until the first surfaceCreated.
     */
    private var lastDimensions = Pair(0, 0) // WidthAndHeight

    /**
     * Attaches the current surface to the client when set
     */
    var streamingClient: StreamingClient? = null
        set(value) {
            // Attaching right away covers the case where the surface already exists before a
            // client is set.
            field = value
            updateStreamingSurface()
        }

    /**
     * Does nothing unless both a client and a surface exist; it runs again on each size change,
     * which re-attaches the same surface with the new dimensions.
     */
    private fun updateStreamingSurface() {
        streamingClient?.let { client ->
            surface?.let { surface ->
                client.attachSurface(surface, lastDimensions.first, lastDimensions.second)
            }
        }
    }

    private val inactivityTracker = InactivityTracker({
        fadeOutController()
    }, {
        fadeInController()
    })

    private val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            // Uses the view's own size; surfaceChanged then replaces it with the surface's
            // reported size.
            lastDimensions = Pair(width, height)
            this@StreamingView.surface = holder.surface
            updateStreamingSurface()
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            Log.d(
                LOG_TAG,
                "onSurfaceTextureSizeChanged $width $height"
            )
            lastDimensions = Pair(width, height)
            updateStreamingSurface()
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            // The reference is cleared so that setting a client later does not attach a destroyed
            // surface.
            this@StreamingView.surface = null
            streamingClient?.detachSurface()
        }

    }


    // virtual controller ---------------

    private val virtualControllerView: VirtualControllerView by lazy {
        val view = VirtualControllerView(context)
        view.setGamePadStateChangeListener(onGamePadStateChangeListener)
        return@lazy view
    }

    /**
     * Guards against adding the view twice, which a FrameLayout rejects while the child already
     * has a parent.
     */
    private var isVirtualVisible: Boolean = false

    /**
     * Every gamepad state is forwarded; states are dropped while no client is set.
     */
    private val onGamePadStateChangeListener: VirtualControllerView.OnGamePadStateChangeListener by lazy {
        object : VirtualControllerView.OnGamePadStateChangeListener {
            override fun onGamePadStateChange(gamePadState: GamePadState) {
                streamingClient?.sendGamePadState(gamePadState)
            }
        }
    }

    init {
        // Hidden until the first HEALTHY status arrives.
        surfaceView.visibility = View.GONE
        surfaceView.holder.addCallback(surfaceCallback)
        addView(surfaceView)

        // Animates the adding and removing of the gamepad and the menu button.
        layoutTransition = LayoutTransition()

        // Input starts enabled and requests focus before any status has arrived.
        enableInputsHandling(true)

        debugView?.apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            this@StreamingView.addView(this)
        }

        initMenuButton()
    }

    /**
     * Sees every touch, including those a child such as the gamepad consumes, so any touch resets
     * the fade timer; the first touch also starts it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        inactivityTracker.tick()
        return super.dispatchTouchEvent(ev)
    }

    private fun initMenuButton() {
        // Inflated against this view for its layout params but not attached; it is added below
        // with explicit size and gravity.
        menuButton = LayoutInflater.from(context).inflate(R.layout.view_btn_mode, this, false) as ButtonView
        val diameterPx = resources.getDimensionPixelSize(R.dimen.vg_round_button_size)
        val menuBtnParams = LayoutParams(diameterPx, diameterPx).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            bottomMargin = resources.getDimensionPixelSize(R.dimen.vg_menu_btn_margin_bottom)
        }
        menuButton?.elevation = MENU_BTN_ELEVATION_DP
        addView(menuButton, menuBtnParams)
    }

    /**
     * Only alpha changes, so the button stays visible and clickable when dimmed.
     */
    fun showMenuButton() {
        menuButton?.animate()?.alpha(FADING_IN_ALPHA)
    }

    fun hideMenuButton() {
        menuButton?.animate()?.alpha(FADING_OUT_ALPHA)
    }

    /**
     * Pressing and releasing the menu button become KEYCODE_BUTTON_MODE down and up events on the
     * same listener; a press also restores full opacity.
     */
    internal fun setVirtualKeyEventListener(listener: VirtualControllerView.OnVirtualKeyEventListener) {
        virtualControllerView.setVirtualKeyEVentListener(listener)
        menuButton?.setOnButtonChangeListener(
            object : OnButtonChangeListener {
                override fun onDown() {
                    val event = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_MODE)
                    listener.onVirtualKeyEvent(event)
                    showMenuButton()
                }

                override fun onUp() {
                    val event = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_MODE)
                    listener.onVirtualKeyEvent(event)
                }
            }
        )
    }

    /**
     * Faded to full alpha before adding, so a view dimmed earlier reappears fully opaque.
     */
    fun showVirtualGamepad() {
        if (isVirtualVisible)
            return
        isVirtualVisible = true
        virtualControllerView.fade(FADING_IN_ALPHA)
        addView(virtualControllerView)
    }

    fun hideVirtualGamepad() {
        if (!isVirtualVisible)
            return

        isVirtualVisible = false
        // The lazily created instance is kept, so showing it again reuses the same view.
        removeView(virtualControllerView)
    }

    fun switchVirtualGamepadLayout() {
        virtualControllerView.switchLayout()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        surfaceView.holder.addCallback(surfaceCallback)
    }

    override fun onDetachedFromWindow() {
        // The tracker is stopped first, so no pending fade runs after the view leaves the window.
        inactivityTracker.stop()
        surfaceView.holder.removeCallback(surfaceCallback)
        super.onDetachedFromWindow()
    }

    /**
     * Touch events
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (inputsHandlingEnabled && allowTouch) {
            event?.let { streamingClient?.sendTouchEvent(it) }
        }
        // Consumes the touch while forwarding it, so the moves and the up of the gesture follow.
        return inputsHandlingEnabled && allowTouch
    }

    /**
     * Being focusable in touch mode and taking focus lets key events reach this view; disabling
     * does not clear focus.
     */
    private fun enableInputsHandling(enable: Boolean) {
        inputsHandlingEnabled = enable
        if (enable) {
            isFocusableInTouchMode = true
            requestFocus()
        } else {
            isFocusableInTouchMode = false
        }
    }

    /**
     * Any status other than HEALTHY hides the surface and disables input, even while the menu is
     * open.
     */
    override fun onStatusUpdate(prev: StreamStatus, new: StreamStatus) {
        if (new === StreamStatus.HEALTHY) {
            surfaceView.visibility = View.VISIBLE
            if (!isMenuOpened) {
                enableInputsHandling(true)
            }
        } else {
            surfaceView.visibility = View.GONE
            enableInputsHandling(false)
        }
    }

    override fun onMetricsUpdate(metrics: Metrics) {}

    /**
     * Sends the configured pause key once; input handling itself is left unchanged.
     */
    override fun onEnterPictureInPicture() {
        isMenuOpened = false
        pauseKeyCode?.let {
            streamingClient?.sendKey(it)
        }
        menuButton?.visibility = View.GONE
    }

    /**
     * Re-enables input whatever the current stream status is.
     */
    override fun onLeavePictureInPicture() {
        isMenuOpened = false
        enableInputsHandling(true)

        menuButton?.visibility = View.VISIBLE
    }

    fun onMenuOpened() {
        isMenuOpened = true
        enableInputsHandling(false)
    }

    fun onMenuClosed() {
        isMenuOpened = false
        enableInputsHandling(true)
    }

    override fun onStreamFinished(status: StreamStatus) {
        isMenuOpened = false
        enableInputsHandling(false)
    }

    /* ---------- Key events ----------- */
    private fun canHandleKeyEvent(keyCode: Int, event: KeyEvent?): Boolean {
        if (!inputsHandlingEnabled) {
            return false
        }

        event?.let {
            // event filters
            when {

                // ignore if its the back button or if the event is from a device which is not the currently selected one
                keyCode == KeyEvent.KEYCODE_BACK || event.deviceId != inputDeviceManager.activeDevice.id -> return false

                // the event is from a game pad
                event.isFromSource(InputDevice.SOURCE_GAMEPAD) -> return true

                // dpad events are only accepted from game pads
                event.isFromSource(InputDevice.SOURCE_DPAD) || isDpad(keyCode) -> return false

            }
            return true
        }

        // if code reaches this point, we must ignore the event
        return false
    }

    private fun handleKeyEvent(keyCode: Int, event: KeyEvent?): Boolean {
        if (!canHandleKeyEvent(keyCode, event)) {
            return false
        }

        // The event cannot be null here, because canHandleKeyEvent returns false for null. Key-up
        // events have repeatCount 0, so both the first down and the up are sent.
        if (event!!.repeatCount == 0) {
            val res = streamingClient?.sendGamePadEvent(keyCode, event)
            // With no client, false is returned and the key falls through to default handling.
            return res == true
        }

        // repeated events are ignored
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return handleKeyEvent(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return handleKeyEvent(keyCode, event)
    }

    /**
     * Events from other devices, or any event while input is disabled, are left unconsumed.
     */
    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        var res = false

        if (
            !inputsHandlingEnabled ||
            event.deviceId != inputDeviceManager.activeDevice.id
            )
        {
            return false
        }

        val isJoystickEvent = event.run {
            isFromSource(InputDevice.SOURCE_JOYSTICK) || isFromSource(InputDevice.SOURCE_GAMEPAD)
        }

        if (streamingClient == null || !isJoystickEvent) {
            return false
        }

        // Only ACTION_MOVE is forwarded. Historical samples are sent oldest first by index, then
        // the current sample with -1; for historySize 2 the calls use 0, 1 and -1. The result is
        // true if any call returned true.
        if (event.action == MotionEvent.ACTION_MOVE) {
            // process the movements as required
            repeat(event.historySize) {
                res = res or (streamingClient?.sendGamePadEvent(event, it) == true)
            }
            res = res or (streamingClient?.sendGamePadEvent(event, -1) == true)
        }

        return res
    }

    /* Helpers */
    private fun isDpad(keyCode: Int): Boolean =
        (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) ||
                (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) ||
                (keyCode == KeyEvent.KEYCODE_DPAD_UP) ||
                (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)

    /**
     * Called by the inactivity tracker when a touch follows a fade-out.
     */
    internal fun fadeInController() {
        virtualControllerView.fade(FADING_IN_ALPHA)
        showMenuButton()
    }

    /**
     * Called by the inactivity tracker after three seconds without touches.
     */
    internal fun fadeOutController() {
        virtualControllerView.fade(FADING_OUT_ALPHA)
        hideMenuButton()
    }

}
