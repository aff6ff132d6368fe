/*
 * Reads the StreamParameters from the launch intent, builds four view models and binds them to the
 * views and to each other through LiveData observers. The surface lifecycle drives connect and
 * disconnect. Status, client and overlay events can end the stream, and so can a broadcast from
 * StreamingModule. Gamepad keys and joystick motion go to the input view model instead of the view
 * tree. endStream runs its close, disconnect, broadcast and finish steps only once.
 */
package com.calranor.streaming

import android.app.PictureInPictureParams
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.calranor.streaming.databinding.ActivityStreamingBinding
import com.calranor.streaming.enums.OverlayUIEvent
import com.calranor.streaming.enums.StreamingInputMethod
import com.calranor.streaming.sdk.enums.StreamingStatus
import com.calranor.streaming.sdk.input.GamePadState
import com.calranor.streaming.sdk.input.OnButtonChangeListener
import com.calranor.streaming.sdk.input.VirtualControllerView
import com.calranor.streaming.sdk.managers.StreamingCredentialsManager
import com.calranor.streaming.sdk.managers.StreamingInputDeviceManager
import com.calranor.streaming.sdk.model.StreamParameters
import com.calranor.streaming.viewmodel.StreamingAudioViewModel
import com.calranor.streaming.viewmodel.StreamingInputViewModel
import com.calranor.streaming.viewmodel.StreamingOverlayViewModel
import com.calranor.streaming.viewmodel.StreamingViewModel

/**
 * The stream screen that StreamingModule.startStreamingSession opens: the video, the virtual
 * gamepad, the menu button and the overlay. At the end of the stream it broadcasts
 * ACTION_STREAMING_STOP with the exit StreamingStatus and finishes.
 */
class StreamingActivity : AppCompatActivity() {
    private lateinit var binding: ActivityStreamingBinding
    private lateinit var streamingViewModel: StreamingViewModel
    private lateinit var streamingInputViewModel: StreamingInputViewModel
    private lateinit var streamingOverlayViewModel: StreamingOverlayViewModel
    private lateinit var streamingAudioViewModel: StreamingAudioViewModel
    /**
     * Several paths call endStream: a null client, an end status, the leave broadcast and the
     * overlay's disconnect. This flag makes only the first of them act.
     */
    private var ended = false

    /**
     * Leaving ends the stream with the last status the view model saw. The toggle action opens or
     * closes the same menu as the menu button.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                ACTION_STREAMING_LEAVE -> endStream(streamingViewModel.lastStatus)
                StreamingModule.ACTION_TOGGLE_MENU -> binding.overlayView.toggleMenu()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! makes a launch without parameters fail here, before any view model is built.
        val params = intent.getParcelableExtra<StreamParameters>(EXTRA_STREAM_PARAMETERS)!!

        // The views look the view models up with the default factory, so they are made here first.
        streamingViewModel = ViewModelProvider(
            this, StreamingViewModel.Factory(params, StreamingCredentialsManager)
        )[StreamingViewModel::class.java]
        // Input is sent under the space id of the shared credentials manager, through a device
        // manager bound to the application context.
        streamingInputViewModel = ViewModelProvider(
            this,
            StreamingInputViewModel.Factory(
                StreamingInputDeviceManager(applicationContext), StreamingCredentialsManager.spaceId
            )
        )[StreamingInputViewModel::class.java]
        streamingOverlayViewModel = ViewModelProvider(
            this, StreamingOverlayViewModel.Factory()
        )[StreamingOverlayViewModel::class.java]
        // Audio focus is requested for AUDIOFOCUS_GAIN. The outcome reaches this activity as
        // audioStateLiveData.
        streamingAudioViewModel = ViewModelProvider(
            this,
            StreamingAudioViewModel.Factory(
                getSystemService(AudioManager::class.java)!!,
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN),
                AudioAttributes.Builder()
            )
        )[StreamingAudioViewModel::class.java]

        binding = ActivityStreamingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each new surface reconnects the stream to it, and each destroyed surface disconnects it.
        binding.streamingView.onSurfaceReady = { streamingViewModel.connect(it) }
        binding.streamingView.onSurfaceDestroyed = { streamingViewModel.disconnect() }

        streamingViewModel.streamingClientLiveData.observe(this) { client ->
            // A null client means the stream could not be initialised.
            if (client == null) {
                endStream(StreamingStatus.UNKNOWN)
            } else {
                // The input view model sends its gamepad and input events through this client.
                streamingInputViewModel.streamingClient = client
            }
        }
        streamingViewModel.statusLiveData.observe(this) { statuses ->
            val status = statuses?.second ?: return@observe
            if (status.requiresEndOfStream()) {
                endStream(status)
            }
        }
        // The overlay marks the stream as out of focus whenever the host reports no focus.
        streamingViewModel.hostFocusLiveData.observe(this) { binding.overlayView.isOutOfFocus = !it }
        streamingAudioViewModel.audioStateLiveData.observe(this) {
            // Audio plays only while focus is gained; every other audio state mutes it.
            if (it == StreamingAudioViewModel.AudioState.AUDIOFOCUS_GAIN) {
                streamingViewModel.enableAudio()
            } else {
                streamingViewModel.disableAudio()
            }
        }

        streamingInputViewModel.inputMethodsData.observe(this) {
            // The observed value is not read; the selected method decides what shows. A native
            // method shows the virtual controller, a React method the React container, and any
            // other method hides both.
            val method = streamingInputViewModel.selectedInputMethod
            binding.virtualControllerView.isVisible = method is StreamingInputMethod.NativeInputMethod
            binding.reactViewContainer.isVisible = method is StreamingInputMethod.ReactInputMethod
        }
        streamingInputViewModel.activityStateLiveData.observe(this) {
            // After inactivity the controller and menu button fade to FADING_OUT_ALPHA, and on any
            // other state they fade back to FADING_IN_ALPHA.
            val alpha = if (it == StreamingInputViewModel.InputActivityState.INACTIVITY) {
                Constants.FADING_OUT_ALPHA
            } else {
                Constants.FADING_IN_ALPHA
            }
            binding.virtualControllerView.fade(alpha)
            binding.menuButton.animate().alpha(alpha)
        }
        binding.virtualControllerView.setGamePadStateChangeListener(
            object : VirtualControllerView.OnGamePadStateChangeListener {
                override fun onGamePadStateChange(gamePadState: GamePadState) {
                    streamingInputViewModel.sendGamePadState(gamePadState)
                }
            }
        )
        // StreamingModule pushes gamepad states through this static hook. onDestroy clears it, so
        // the module stops reaching this activity's view model.
        StreamingModule.onSendGamepadState = { streamingInputViewModel.sendGamePadState(it) }

        binding.menuButton.onButtonChangeListener = object : OnButtonChangeListener {
            override fun onDown() {}

            // The menu toggles on release only; a press does nothing.
            override fun onUp() {
                binding.overlayView.toggleMenu()
            }
        }
        streamingOverlayViewModel.uiEventLiveData.observe(this) {
            when (it) {
                // Stream input is off while the menu is open and back on when it closes.
                OverlayUIEvent.MENU_OPEN -> streamingInputViewModel.inputEnabled = false
                OverlayUIEvent.MENU_CLOSE -> streamingInputViewModel.inputEnabled = true
                // Picture-in-picture opens at a fixed 16:9 aspect ratio.
                OverlayUIEvent.PIP -> enterPictureInPictureMode(
                    PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).build()
                )
                OverlayUIEvent.DISCONNECT -> endStream(streamingViewModel.lastStatus)
                null -> {}
            }
        }

        // One receiver listens for both the leave and the toggle-menu actions.
        val filter = IntentFilter(ACTION_STREAMING_LEAVE).apply { addAction(StreamingModule.ACTION_TOGGLE_MENU) }
        // From Android 13 on, the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(receiver, filter)
        }
    }

    override fun onStart() {
        super.onStart()
        // Focus is held from start to stop. The audio observer above follows each change.
        streamingAudioViewModel.requestAudioFocus()
    }

    override fun onStop() {
        streamingAudioViewModel.abandonAudioFocus()
        super.onStop()
    }

    override fun onDestroy() {
        unregisterReceiver(receiver)
        StreamingModule.onSendGamepadState = null
        binding.overlayView.release()
        // View models outlive configuration changes, so the stream is destroyed only when the
        // activity really finishes.
        if (isFinishing) {
            streamingViewModel.destroy()
        }
        super.onDestroy()
    }

    /**
     * Both the stream and the overlay are told of each picture-in-picture change, in the same
     * order on entry and exit.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            streamingViewModel.onEnterPictureInPicture()
            binding.overlayView.onEnterPictureInPicture()
        } else {
            streamingViewModel.onLeavePictureInPicture()
            binding.overlayView.onLeavePictureInPicture()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch counts as activity and lifts the inactivity fade, and the touch is still
        // dispatched as usual.
        streamingInputViewModel.onActivity()
        return super.dispatchTouchEvent(ev)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Gamepad keys are consumed and streamed, except back, which falls through to
        // onBackPressed and toggles the menu.
        if (event.keyCode != KeyEvent.KEYCODE_BACK && event.isFromGamepad()) {
            streamingInputViewModel.sendInputEvent(event)
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
        // Gamepad and joystick motion, such as stick axes, is consumed and streamed rather than
        // dispatched to views.
        if (ev.isFromGamepad()) {
            streamingInputViewModel.sendInputEvent(ev)
            return true
        }
        return super.dispatchGenericMotionEvent(ev)
    }

    /** Back opens and closes the menu, whose disconnect button ends the stream. */
    override fun onBackPressed() {
        binding.overlayView.toggleMenu()
    }

    private fun android.view.InputEvent.isFromGamepad() =
        isFromSource(InputDevice.SOURCE_GAMEPAD) || isFromSource(InputDevice.SOURCE_JOYSTICK)

    private fun endStream(status: StreamingStatus) {
        if (ended) return
        ended = true
        // The stream is closed and disconnected before the stop broadcast, and the activity
        // finishes last.
        streamingViewModel.close()
        streamingViewModel.disconnect()
        sendBroadcast(
            Intent(StreamingModule.ACTION_STREAMING_STOP)
                .putExtra(StreamingModule.EXTRA_KEY_STREAMING_EXIT_STATUS, status)
        )
        finish()
    }

    companion object {
        /**
         * Intent extra that carries the StreamParameters from the launcher.
         */
        const val EXTRA_STREAM_PARAMETERS = "stream_parameters"
        /**
         * Broadcasting this action ends the stream with the last known status.
         */
        const val ACTION_STREAMING_LEAVE = "com.calranor.streaming.STREAMING_LEAVE"
    }
}
