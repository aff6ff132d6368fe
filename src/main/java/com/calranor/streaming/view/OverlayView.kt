/*
 * Drives the overlay laid over a running stream: a pause menu, timed hints, a group-sticks hint, a
 * poor-connection banner, a picture-in-picture label and an out-of-focus pause state. Three view
 * models are found through the view tree. Once the view is attached, it observes streaming status,
 * metrics and input methods and turns their changes into fades of the bound views. A main-looper
 * handler dismisses hints and the banner after delays, and release drops its pending messages.
 * allowOverlay controls what may open, and switching it off force-closes the menu and fades out
 * everything else.
 */
package com.calranor.streaming.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.KeyCharacterMap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.calranor.streaming.R
import com.calranor.streaming.databinding.ViewOverlayBinding
import com.calranor.streaming.enums.OverlayUIEvent
import com.calranor.streaming.enums.StreamingInputMethod
import com.calranor.streaming.sdk.enums.StreamingStatus
import com.calranor.streaming.sdk.model.DEFAULT_HINT_DURATION
import com.calranor.streaming.sdk.model.NetworkQuality
import com.calranor.streaming.viewmodel.StreamingInputViewModel
import com.calranor.streaming.viewmodel.StreamingOverlayViewModel
import com.calranor.streaming.viewmodel.StreamingViewModel
import kotlin.properties.Delegates

/**
 * Overlay shown on top of the stream: menu, hints and connection warnings.
 */
class OverlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set whether overlay can be displayed. When overlay is not allowed, every overlay view's are dismissed.
     */
    var allowOverlay by Delegates.observable(true) { _, oldValue, newValue ->
        if (oldValue && !newValue) {
            // Dismiss overlay when not needed anymore
            closeMenu(force = true)
            // The observer runs after the new value is stored, so allowOverlay already reads false
            // here and the forced close above cannot show the group-sticks hint. Setting true, or
            // setting false twice, dismisses nothing.
            dismissHint()
            dismissGroupSticksHint()
            hidePoorConnection()
            // The dialog is dismissed but kept, so the gamepad button reuses the same instance.
            controllersDialog?.dismiss()
        }
    }

    /**
     * Created in init with this view as the parent, so every overlay child lives inside this
     * layout.
     */
    var binding: ViewOverlayBinding

    /**
     * The lookup runs once, on first read. Whatever it returns, null included, is kept for the
     * view's lifetime, and every use below tolerates null.
     */
    private val streamingViewModel by lazy {
        findViewTreeViewModelStoreOwner()?.let {
            ViewModelProvider(it)[StreamingViewModel::class.java]
        }
    }

    private val streamingInputViewModel by lazy {
        findViewTreeViewModelStoreOwner()?.let {
            ViewModelProvider(it)[StreamingInputViewModel::class.java]
        }
    }

    private val streamingOverlayViewModel by lazy {
        findViewTreeViewModelStoreOwner()?.let {
            ViewModelProvider(it)[StreamingOverlayViewModel::class.java]
        }
    }

    /**
     * Asks for the group-sticks hint at its next chance: the stream reaching OK, leaving
     * picture-in-picture, or a menu close. It is cleared once the hint is shown.
     */
    private var displaySticksRequested: Boolean = false
    /**
     * Set when the group-sticks hint first appears. After that, input updates no longer request
     * it.
     */
    private var isSticksDisplayedOnce = false

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewOverlayBinding.inflate(inflater, this)
        binding.apply {
            // The text hint starts visible and is faded out by dismissHint, either by the
            // scheduled message or when overlays are disallowed.
            hintView.isVisible = true

            // Init menu
            menuView.findViewById<ImageButton>(R.id.closeMenuBtn)?.setOnClickListener {
                // In the out-of-focus state the menu is not dismissable, so this button does
                // nothing.
                if (menuView.isDismissable) {
                    closeMenu()
                }
            }
            menuView.findViewById<View>(R.id.pipBtn)?.setOnClickListener {
                streamingOverlayViewModel?.uiEventLiveData?.postValue(OverlayUIEvent.PIP)
            }
            disconnectBtn.setOnClickListener {
                streamingOverlayViewModel?.uiEventLiveData?.postValue(OverlayUIEvent.DISCONNECT)
            }
            menuView.findViewById<ImageButton>(R.id.gamepadMenuBtn)?.setOnClickListener {
                controllersDialog?.dismiss()
                if (controllersDialog == null) {
                    controllersDialog = ControllersSheetDialogFragment()
                }
                (context as? AppCompatActivity)?.let {
                    controllersDialog?.show(it.supportFragmentManager, "controller_sheet_dialog")
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A null input method also passes the not-a-gamepad test, so the hint stays requested
        // until an input update replaces the value.
        displaySticksRequested = streamingInputViewModel?.selectedInputMethod !is StreamingInputMethod.GamepadInputMethod
        findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
            // Observe streaming status
            streamingViewModel?.statusLiveData?.observe(lifecycleOwner) {
                // Status arrives as an old/new pair. A null value is skipped, and only a change
                // into OK ends loading and starts the hints.
                val (oldStatus, newStatus) = it ?: return@observe
                if (oldStatus != newStatus && newStatus == StreamingStatus.OK) {
                    binding.loadingView.root.isVisible = false
                    binding.bgHint.showWithFading()
                    showGroupSticksHintIfNeeded()
                    scheduleHintDismiss()
                }
            }

            // Observe streaming metrics
            streamingViewModel?.metricsLiveData?.observe(lifecycleOwner) { metrics ->
                binding.menuView.updateMetrics(metrics)

                // Each metrics update either asks for the banner or hides it, so the banner leaves
                // at the first non-POOR update, even before its timer fires.
                when (metrics.getNetworkQuality()) {
                    NetworkQuality.POOR -> showPoorConnection()
                    else -> hidePoorConnection()
                }
            }

            // Observe input
            streamingInputViewModel?.inputMethodsData?.observe(lifecycleOwner) {
                val device = streamingInputViewModel?.selectedInputMethod?.device
                // Each input update replaces the request. It stays set only for the virtual
                // keyboard device, and only until the hint has been shown once.
                displaySticksRequested = device?.id == KeyCharacterMap.VIRTUAL_KEYBOARD && !isSticksDisplayedOnce
            }
        }
    }

    fun onEnterPictureInPicture() {
        // The flag's observer dismisses the menu, hints, banner and dialog before the label
        // appears.
        allowOverlay = false
        binding.apply {
            tvPip.showWithFading()
        }
    }

    fun onLeavePictureInPicture() {
        allowOverlay = true
        binding.apply {
            tvPip.hideWithFading()
            // Entering picture-in-picture force-closed the out-of-focus menu, so it is opened
            // again if focus is still lost.
            if (isOutOfFocus) {
                showOutOfFocus()
            }
            showGroupSticksHintIfNeeded()
        }
    }

    fun release() {
        // Only pending dismissals are cancelled; views already on screen stay as they are.
        handler.removeMessages(MSG_DISMISS_HINT)
        handler.removeMessages(MSG_DISMISS_GROUP_STICKS)
        handler.removeMessages(MSG_DISMISS_POOR_CONNECTION)
    }

    /**
     * [Handler] to schedule the dismissal of hints and of the poor connection view.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_DISMISS_HINT -> dismissHint()
                MSG_DISMISS_GROUP_STICKS -> dismissGroupSticksHint()
                MSG_DISMISS_POOR_CONNECTION -> hidePoorConnection()
            }
        }
    }

    /**
     * Toggle the ingame menu. Show it if hidden and vice versa.
     * @return Whether menu is opened after this call.
     */
    fun toggleMenu(): Boolean {
        // If the menu is open but not dismissable, closeMenu returns early and this returns true.
        // If the menu is closed while overlays are disallowed, openMenu returns early and this
        // returns false.
        return if (isMenuOpened()) {
            // Close menu
            closeMenu()
            // A menu that is not dismissable stays open.
            !binding.menuView.isDismissable
        } else {
            openMenu()
            // Nothing opens while overlays are not allowed.
            allowOverlay
        }
    }

    /**
     * Checks if menu is currently opened.
     * @return true if menu is currently open, false otherwise.
     */
    fun isMenuOpened(): Boolean {
        // isShown is also false when this overlay or any ancestor is hidden, or when the view is
        // detached.
        return binding.menuView.isShown
    }

    /**
     * Opens the menu.
     */
    private fun openMenu() {
        if (!allowOverlay || isMenuOpened()) {
            return
        }

        // Poor network connection should be hidden behind the menu
        if (binding.poorConnectionView.isShown) {
            // Hidden at once rather than faded, and not brought back on close. A later POOR metric
            // may show it again within the rate limits.
            binding.poorConnectionView.isInvisible = true
        }

        // Show the menu
        binding.menuView.showFromTopBottom()
        // MENU_OPEN is posted from the callback given to showWithFading, not immediately.
        binding.overlayContentView.showWithFading {
            streamingOverlayViewModel?.uiEventLiveData?.postValue(OverlayUIEvent.MENU_OPEN)
        }
    }

    /**
     * Close the menu.
     * @param onDone Action to be run after closing the menu.
     * @param force Force the menu hide
     */
    fun closeMenu(onDone: (() -> Unit)? = null, force: Boolean = false) {
        // force skips both checks, which lets the allowOverlay observer hide a menu that is
        // non-dismissable.
        if (!force && (!isMenuOpened() || !binding.menuView.isDismissable)) {
            return
        }

        // Hide the menu
        binding.menuView.hideFromBottomToTop()
        binding.overlayContentView.hideWithFading {
            onDone?.invoke()
            streamingOverlayViewModel?.uiEventLiveData?.postValue(OverlayUIEvent.MENU_CLOSE)
        }

        if (displaySticksRequested) {
            showGroupSticksHintIfNeeded()
        }
    }

    private fun showGroupSticksHintIfNeeded() {
        // The hint shows only when it was requested, the input is not a gamepad, and overlays are
        // allowed. Showing it consumes the request, so it appears once.
        if (displaySticksRequested && streamingInputViewModel?.selectedInputMethod !is StreamingInputMethod.GamepadInputMethod && allowOverlay) {
            isSticksDisplayedOnce = true
            displaySticksRequested = false
            binding.groupSticks.showWithFading()
            // Hide group stick hint
            handler.sendEmptyMessageDelayed(MSG_DISMISS_GROUP_STICKS, DEFAULT_HINT_DURATION)
        }
    }

    fun dismissGroupSticksHint() {
        binding.groupSticks.hideWithFading()
    }

    private fun scheduleHintDismiss() {
        // Uses the stream's hintDuration when the view model and its parameters exist, and
        // DEFAULT_HINT_DURATION otherwise.
        handler.sendEmptyMessageDelayed(MSG_DISMISS_HINT, streamingViewModel?.streamingParameters?.hintDuration ?: DEFAULT_HINT_DURATION)
    }

    fun dismissHint() {
        binding.hintView.hideWithFading()
        binding.bgHint.hideWithFading()
        // Removing the pending message makes an early dismissal final, so no second fade runs
        // later.
        handler.removeMessages(MSG_DISMISS_HINT)
    }

    private var poorConnectionLastShown = 0L

    private var poorConnectionCount = 0

    private var controllersDialog: ControllersSheetDialogFragment? = null

    private fun showPoorConnection() {
        if (!allowOverlay || isMenuOpened() || binding.poorConnectionView.isShown) {
            return
        }
        // To avoid being too intrusive, we make sure we can't see poor quality dialog less than a minute
        val now = System.currentTimeMillis()
        // Example: the first POOR update shows the banner, since now minus 0 exceeds 60000 ms.
        // Another POOR update 30 s later is ignored, and one 61 s later shows it again. After five
        // shows it never appears again.
        if (now - poorConnectionLastShown > POOR_CONNECTION_INTERVAL && poorConnectionCount < POOR_CONNECTION_MAX_COUNT) {
            binding.poorConnectionView.showWithFading()
            poorConnectionLastShown = now
            poorConnectionCount++
            handler.sendEmptyMessageDelayed(MSG_DISMISS_POOR_CONNECTION, POOR_CONNECTION_DISMISS_DELAY)
        }
    }

    private fun hidePoorConnection() {
        binding.poorConnectionView.hideWithFading()
    }

    /**
     * true locks the menu open with out-of-focus texts, and false unlocks and closes it.
     */
    var isOutOfFocus by Delegates.observable(false) { _, _, newValue ->
        if (newValue) {
            showOutOfFocus()
        } else {
            hideOutOfFocus()
        }
    }

    private fun showOutOfFocus() {
        openMenu()
        // The lock and texts apply even when openMenu returned early because overlays were
        // disallowed. onLeavePictureInPicture calls this again in that case.
        binding.menuView.isDismissable = false
        binding.tvPauseTitle.setText(R.string.stream_out_of_focus_title)
        binding.tvPauseContent.setText(R.string.stream_out_of_focus_content)
    }

    private fun hideOutOfFocus() {
        binding.menuView.isDismissable = true
        // Dismissable is restored first, otherwise closeMenu would return without closing. The
        // pause texts come back in the fade-out callback.
        closeMenu(onDone = {
            binding.tvPauseTitle.setText(R.string.stream_overlay_pause_title)
            binding.tvPauseContent.setText(R.string.stream_overlay_pause)
        })
    }

    companion object {
        /**
         * Distinct what codes, so each delayed dismissal can be removed on its own.
         */
        private const val MSG_DISMISS_HINT = 1
        private const val MSG_DISMISS_GROUP_STICKS = 2
        private const val MSG_DISMISS_POOR_CONNECTION = 3

        /** Time between two poor connection display */
        private const val POOR_CONNECTION_INTERVAL = 1 * 60 * 1000L

        /** Maximum number of time poor connection will be displayed */
        private const val POOR_CONNECTION_MAX_COUNT = 5

        /** Time to dismiss poor connection view */
        private const val POOR_CONNECTION_DISMISS_DELAY = 4000L
    }
}
