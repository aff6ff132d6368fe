package com.calranor.streaming.viewmodel

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.Constructor

/**
 * A [ViewModel] that manages the audio focus gain (meaning the streaming audio can be heard)
 * and loss. A user of this ViewModel is expected, through a call to the *requestAudioFocus()*
 * method, to inform this ViewModel that it is requiring the audio to be played.
 * @param audioManager An instance of the [AudioManager] used by the ViewModel to manage the audio
 * focus gain and loss.
 * @param audioFocusRequestBuilder The [AudioFocusRequest.Builder] that should have been defined by
 * the ViewModel owner.
 * @param audioAttributesBuilder The [AudioAttributes.Builder] that should have been defined by
 * the ViewModel owner.
 */
public open class StreamingAudioViewModel(
    private val audioManager: AudioManager,
    audioFocusRequestBuilder: AudioFocusRequest.Builder,
    audioAttributesBuilder: AudioAttributes.Builder,
) : ViewModel(), AudioManager.OnAudioFocusChangeListener {

    /**
     * The handler on which the listener [this@StreamingAudioViewModel] is invoked.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * The constructed [AudioFocusRequest] instance.
     */
    protected val focusRequest: AudioFocusRequest

    /**
     * An enum describing the current audio focus state, identifying whether the audio focus
     * is gained or lost.
     */
    public enum class AudioState {
        /**
         * When the audio focus is held.
         */
        AUDIOFOCUS_GAIN,

        /**
         * When the audio focus is lost.
         */
        AUDIOFOCUS_LOSS
    }

    /**
     * The streaming audio focus state as a [LiveData] that reports the focus gain and the focus
     * loss.
     * @see [AudioState].
     */
    public val audioStateLiveData: MutableLiveData<AudioState> = MutableLiveData()

    /**
     * The attributes are built before the focus request because the request builder takes built
     * attributes. Later changes to the attributes builder do not reach the request.
     */
    init {
        // First build the Audio Attributes before build the Audio Focus Request
        with(audioAttributesBuilder) {
            // These two calls overwrite any usage and content type the caller set. Other fields
            // the caller set on the builder are kept.
            setUsage(AudioAttributes.USAGE_GAME)
            setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
        }
        val audioAttributes = audioAttributesBuilder.build()
        with(audioFocusRequestBuilder) {
            setAudioAttributes(audioAttributes)
            // Accept a delayed focus gain; the focus change listener reports the new audio focus status.
            setAcceptsDelayedFocusGain(true)
            // The listener is bound to a main-looper handler, so focus changes are delivered on
            // the main thread.
            setOnAudioFocusChangeListener(this@StreamingAudioViewModel, handler)
        }
        // Build the Audio focus request
        focusRequest = audioFocusRequestBuilder.build()
    }

    /**
     * Requests the audio focus and posts the gain when it is granted, the loss otherwise.
     */
    public fun requestAudioFocus() {
        // Because delayed gain is accepted, this may return AUDIOFOCUS_REQUEST_DELAYED. That
        // result posts a loss now, and the gain arrives later through onAudioFocusChange.
        when (audioManager.requestAudioFocus(focusRequest)) {
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                // With postValue, several posts before the main thread runs leave only the last
                // value.
                audioStateLiveData.postValue(AudioState.AUDIOFOCUS_GAIN)
            }
            else -> audioStateLiveData.postValue(AudioState.AUDIOFOCUS_LOSS)
        }
    }

    /**
     * Abandons the audio focus and posts the loss when the request succeeded.
     */
    public fun abandonAudioFocus() {
        // On failure nothing is posted, so the last reported state stands.
        when (audioManager.abandonAudioFocusRequest(focusRequest)) {
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                audioStateLiveData.postValue(AudioState.AUDIOFOCUS_LOSS)
            }
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // The onAudioFocusChange callback is invoked on the main thread.
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                // Every other change, including transient and duckable losses, is reported as a
                // loss.
                audioStateLiveData.postValue(AudioState.AUDIOFOCUS_GAIN)
            }
            else -> audioStateLiveData.postValue(AudioState.AUDIOFOCUS_LOSS)
        }
    }

    override fun onCleared() {
        // Only pending handler messages are dropped. Focus is not abandoned here, so it stays held
        // unless abandonAudioFocus() was called.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The ViewModel Factory used to provide a custom streaming audio focus ViewModel.
     * @param audioManager An instance of the [AudioManager] used by the ViewModel to manage the audio
     * focus gain and loss.
     * @param audioFocusRequestBuilder The [AudioFocusRequest.Builder] that should have been defined by
     * the ViewModel owner.
     * @param audioAttributesBuilder The [AudioAttributes.Builder] that should have been defined by
     * the ViewModel owner.
     */
    public class Factory(
        private val audioManager: AudioManager,
        private val audioFocusRequestBuilder: AudioFocusRequest.Builder,
        private val audioAttributesBuilder: AudioAttributes.Builder
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The requested class needs a public constructor with exactly these three parameter
            // types, or getConstructor throws NoSuchMethodException.
            val ctr: Constructor<T> = modelClass.getConstructor(
                AudioManager::class.java,
                AudioFocusRequest.Builder::class.java,
                AudioAttributes.Builder::class.java
            )
            // Every instance receives the same builder objects, and each instance's init sets
            // fields on them again.
            return ctr.newInstance(
                audioManager,
                audioFocusRequestBuilder,
                audioAttributesBuilder
            )
        }
    }
}
