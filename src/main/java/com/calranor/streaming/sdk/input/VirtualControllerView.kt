/*
 * A ConstraintLayout that enters a controller layout as a transition scene and wires its buttons,
 * triggers, stick-click toggles and sticks to key codes or trigger axes. Input goes out two ways:
 * as raw KeyEvents to the virtual key listener, and as one shared, mutable GamePadState to the
 * state listener. Construction runs setupScenes, which enters the current scene and then binds its
 * views. switchLayout repeats that binding after each scene change. On API 28 and later, a layout
 * listener pads the base view to clear display cutouts, and fade animates alpha on a temporary
 * hardware layer.
 */
package com.calranor.streaming.sdk.input

import android.animation.Animator
import android.content.Context
import android.os.Build
import android.transition.AutoTransition
import android.transition.Scene
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.DisplayCutout
import android.view.KeyEvent
import android.view.KeyEvent.KEYCODE_BUTTON_A
import android.view.KeyEvent.KEYCODE_BUTTON_B
import android.view.KeyEvent.KEYCODE_BUTTON_L1
import android.view.KeyEvent.KEYCODE_BUTTON_R1
import android.view.KeyEvent.KEYCODE_BUTTON_SELECT
import android.view.KeyEvent.KEYCODE_BUTTON_START
import android.view.KeyEvent.KEYCODE_BUTTON_THUMBL
import android.view.KeyEvent.KEYCODE_BUTTON_THUMBR
import android.view.KeyEvent.KEYCODE_BUTTON_X
import android.view.KeyEvent.KEYCODE_BUTTON_Y
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.MotionEvent.AXIS_LTRIGGER
import android.view.MotionEvent.AXIS_RTRIGGER
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.calranor.streaming.sdk.R
import com.calranor.streaming.sdk.model.VirtualGamepad
import kotlin.math.max

/**
 * Custom view responsible of handling input from player to virtual joypad.
 * Offers a way to implement listener to get updates on its state
 *
 */
class VirtualControllerView : ConstraintLayout {
    /**
     * The list holds one scene, and switchLayout cycles only when there is more than one, so with
     * this list switching changes nothing.
     */
    private val scenes = listOf(
        Scene.getSceneForLayout(this, R.layout.view_virtual_controller, context)
    )
    private val transition = AutoTransition()
    /**
     * This indexes into scenes and advances modulo scenes.size.
     */
    private var currentScene = 0

    internal var gamePadStateChangeListener: OnGamePadStateChangeListener? = null
    internal var virtualKeyEventListener: OnVirtualKeyEventListener? = null

    /**
     * Every handler mutates this single instance in place and passes the same object to the state
     * listener, so a listener that keeps it sees later changes.
     */
    internal val gamePadState = GamePadState(VirtualGamepad.DEVICE_ID)

    private val leftAxisChangeListener = object : BaseStickView.OnAxisChangeListener {
        override fun onAxisChange(xAxis: Float, yAxis: Float) {
            gamePadState.apply {
                // Each axis is scaled by Short.MAX_VALUE and truncated, so 0.5 gives 16383 (from
                // 16383.5) and -1.0 gives -32767.
                thumbLx = (xAxis * Short.MAX_VALUE).toInt()
                thumbLy = (yAxis * Short.MAX_VALUE).toInt()
            }
            // Unlike the button handlers, stick changes notify the state listener on every call,
            // whether or not the values changed.
            gamePadStateChangeListener?.onGamePadStateChange(gamePadState)
        }
    }

    private val rightAxisChangeListener = object : BaseStickView.OnAxisChangeListener {
        override fun onAxisChange(xAxis: Float, yAxis: Float) {
            gamePadState.apply {
                // The right stick mirrors the left stick's scaling but writes thumbRx and thumbRy.
                thumbRx = (xAxis * Short.MAX_VALUE).toInt()
                thumbRy = (yAxis * Short.MAX_VALUE).toInt()

            }
            gamePadStateChangeListener?.onGamePadStateChange(gamePadState)
        }
    }

    /**
     * The hardware layer lives only for the duration of a fade; both end and cancel restore
     * LAYER_TYPE_NONE, so an interrupted fade does not leave the layer on.
     */
    private val fadeAnimatorListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            // We do not need to cache the view anymore
            // stop the hardware layer used by the animation
            setLayerType(View.LAYER_TYPE_NONE, null)
        }

        override fun onAnimationCancel(animation: Animator) {
            // We do not need to cache the view anymore
            // stop the hardware layer used by the animation
            setLayerType(View.LAYER_TYPE_NONE, null)
        }

        override fun onAnimationStart(animation: Animator) {
            // Use a hardware layer for the animation, due to performance considerations
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupScenes()
        // DisplayCutout and rootWindowInsets.displayCutout exist only from API 28, so older
        // devices get no cutout padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Update padding
            addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                // add paddings in case of Notch - outside the draw-able area
                val displayCutout: DisplayCutout? = rootWindowInsets.displayCutout
                // The padding is kept symmetric: with safeInsetLeft 80 and safeInsetRight 0, both
                // sides get 80. With no cutout, the listener returns early and leaves the existing
                // padding unchanged.
                val padding = if (displayCutout != null) {
                    // the larger inset of each side pair is used on both sides
                    val maxLeftRight =
                        max(displayCutout.safeInsetLeft, displayCutout.safeInsetRight)
                    val maxTopBottom = max(displayCutout.safeInsetTop, displayCutout.safeInsetBottom)
                    Pair(maxLeftRight, maxTopBottom)
                } else return@addOnLayoutChangeListener

                // The lookup runs on every layout change, so the padding follows whichever scene
                // is current, provided that scene has a view with id base.
                findViewById<View>(R.id.base).apply {
                    setPadding(
                        padding.first,
                        padding.second,
                        padding.first,
                        padding.second
                    )
                }
            }
        }
    }

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    /**
     * Reset state to default -> all buttons are unsets
     */
    fun reset() {
        // This only clears the state object; neither listener is notified.
        gamePadState.reset()
    }

    /**
     * Fades the controller in/out to the given alpha
     */
    fun fade(alpha: Float) {
        // A new fade starts from the current alpha. setListener replaces the listener on the
        // view's shared animator, which this method always sets to the same fade listener.
        animate().alpha(alpha)
            .setListener(fadeAnimatorListener)
    }

    /**
     * Switches to the next layout in the list,
     * (only if a list of layouts was set on the controller)
     */
    fun switchLayout() {
        if (scenes.size > 1) {
            // The index wraps around: with three scenes, index 2 advances to 0.
            currentScene = (currentScene + 1) % scenes.size
            TransitionManager.go(scenes[currentScene], transition)
            // Binding must follow go, because the views being bound are those of the scene just
            // entered.
            bindViews()
        }
    }

    /**
     * Sets the given GamePadStateChangeListener to the controller
     */
    fun setGamePadStateChangeListener(listener: OnGamePadStateChangeListener) {
        gamePadStateChangeListener = listener
    }

    /**
     * Sets the given VirtualKeyEventListener to the controller
     */
    fun setVirtualKeyEVentListener(listener: OnVirtualKeyEventListener) {
        virtualKeyEventListener = listener
    }

    /**
     * Every button id must be a view implementing ButtonChangeListenable, or the cast throws. Both
     * stick-click ids must resolve to a ToggleView because of the non-null assertion. The sticks
     * are optional, and the safe calls skip a layout that lacks one.
     */
    private fun bindViews() {
        (findViewById<View>(R.id.btnA) as ButtonChangeListenable).bindButton(KEYCODE_BUTTON_A)
        (findViewById<View>(R.id.btnB) as ButtonChangeListenable).bindButton(KEYCODE_BUTTON_B)
        (findViewById<View>(R.id.btnX) as ButtonChangeListenable).bindButton(KEYCODE_BUTTON_X)
        (findViewById<View>(R.id.btnY) as ButtonChangeListenable).bindButton(KEYCODE_BUTTON_Y)

        // dpad
        (findViewById<View>(R.id.btnLeft) as ButtonChangeListenable).bindButton(KEYCODE_DPAD_LEFT)
        (findViewById<View>(R.id.btnTop) as ButtonChangeListenable).bindButton(KEYCODE_DPAD_UP)
        (findViewById<View>(R.id.btnRight) as ButtonChangeListenable).bindButton(KEYCODE_DPAD_RIGHT)
        (findViewById<View>(R.id.btnBottom) as ButtonChangeListenable).bindButton(KEYCODE_DPAD_DOWN)

        // select / start
        (findViewById<View>(R.id.btnSelect) as ButtonChangeListenable).bindButton(KEYCODE_BUTTON_SELECT)
        (findViewById<View>(R.id.btnStart) as ButtonChangeListenable).bindButton(KEYCODE_BUTTON_START)

        // shoulder
        (findViewById<View>(R.id.btnLB) as ButtonChangeListenable).bindButton(KEYCODE_BUTTON_L1)
        (findViewById<View>(R.id.btnRB) as ButtonChangeListenable).bindButton(KEYCODE_BUTTON_R1)

        // triggers
        (findViewById<View>(R.id.btnLT) as ButtonChangeListenable).bindButtonTrigger(AXIS_LTRIGGER)
        (findViewById<View>(R.id.btnRT) as ButtonChangeListenable).bindButtonTrigger(AXIS_RTRIGGER)

        //  stick click
        findViewById<ToggleView>(R.id.btnLsClick)!!.bindToggle(KEYCODE_BUTTON_THUMBL)
        findViewById<ToggleView>(R.id.btnRsClick)!!.bindToggle(KEYCODE_BUTTON_THUMBR)

        // sticks regarding on stick type
        findViewById<BaseStickView?>(R.id.leftStick)?.apply {
            setOnAxisChangeListener(leftAxisChangeListener)
        }
        findViewById<BaseStickView?>(R.id.rightStick)?.apply {
            setOnAxisChangeListener(rightAxisChangeListener)
        }
    }

    /**
     * Setup the transitions used to switch between layouts
     */
    private fun setupScenes() {
        // The same transition object is reused by every switchLayout call.
        transition.apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = TRANSITION_DURATION
        }
        // A null transition enters the first scene without animation. This must come before
        // bindViews, since the views only exist once the scene is entered.
        TransitionManager.go(scenes[currentScene], null)
        bindViews()
    }

    /**
     * Binds ButtonChangeListener to a specified Button
     */
    private fun ButtonChangeListenable.bindButton(keyCode: Int) {
        // Each press or release sends a KeyEvent to the key listener first, then updates the
        // state. The state listener hears only when update returns true.
        this.onButtonChangeListener = object : OnButtonChangeListener {
            override fun onDown() {
                val keyEvent = KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
                virtualKeyEventListener?.onVirtualKeyEvent(keyEvent)
                if (gamePadState.update(keyCode, keyEvent)) {
                    gamePadStateChangeListener?.onGamePadStateChange(gamePadState)
                }
            }

            override fun onUp() {
                // Release follows the same order as press, building an ACTION_UP event for the
                // same key code.
                val keyEvent = KeyEvent(KeyEvent.ACTION_UP, keyCode)
                virtualKeyEventListener?.onVirtualKeyEvent(keyEvent)
                if (gamePadState.update(keyCode, keyEvent)) {
                    gamePadStateChangeListener?.onGamePadStateChange(gamePadState)
                }
            }
        }
    }

    private fun ButtonChangeListenable.bindButtonTrigger(keyCode: Int) {
        // Triggers are bound by axis constant, and that axis id is used as the key code of the
        // emitted KeyEvent. The state is changed through triggerDown and triggerUp instead of
        // update.
        this.onButtonChangeListener = object : OnButtonChangeListener {
            override fun onDown() {
                virtualKeyEventListener?.onVirtualKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
                if (gamePadState.triggerDown(keyCode)) {
                    gamePadStateChangeListener?.onGamePadStateChange(gamePadState)
                }
            }

            override fun onUp() {
                virtualKeyEventListener?.onVirtualKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
                if (gamePadState.triggerUp(keyCode)) {
                    gamePadStateChangeListener?.onGamePadStateChange(gamePadState)
                }
            }
        }
    }

    private fun ToggleView.bindToggle(keyCode: Int) {
        // Checked maps to ACTION_DOWN and unchecked to ACTION_UP. The key listener and the state
        // update each get their own KeyEvent built from the same values.
        setOnCheckedListener { isChecked ->
            virtualKeyEventListener?.onVirtualKeyEvent(
                KeyEvent(
                    if (isChecked) KeyEvent.ACTION_DOWN else KeyEvent.ACTION_UP,
                    keyCode
                )
            )
            if (gamePadState.update(keyCode, KeyEvent(if (isChecked) KeyEvent.ACTION_DOWN else KeyEvent.ACTION_UP, keyCode))) {
                gamePadStateChangeListener?.onGamePadStateChange(gamePadState)
            }
        }
    }

    /**
     * Listener to get updates about video gamepad state
     */
    interface OnGamePadStateChangeListener {
        /**
         * The instance passed is the shared gamePadState, not a snapshot.
         */
        fun onGamePadStateChange(gamePadState: GamePadState)
    }

    /**
     * Listener to get updates about ubistream virtual keyEvent
     */
    interface OnVirtualKeyEventListener {
        /**
         * Events are built with only an action and a key code.
         */
        fun onVirtualKeyEvent(keyEvent: KeyEvent)
    }

    companion object {
        /**
         * This is the scene transition length in milliseconds, applied in setupScenes.
         */
        private const val TRANSITION_DURATION = 400L
    }
}
