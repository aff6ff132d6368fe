/*
 * Creates the streaming client asynchronously from the given parameters and credentials, then
 * relays its callbacks both to LiveData for the Android UI and to ReactEventManager. Once the
 * client is ready, the view model registers itself as the listener, so status, metrics,
 * permission, focus and setting changes arrive through the StreamingListener overrides. A surface
 * passed to connect before the client exists is held and connected from the init callback.
 * previousStatus is the shared state: onStatusChanged reports each transition against it, and
 * close derives the end reason from it.
 */
package com.calranor.streaming.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.calranor.streaming.enums.StreamingEndReason
import com.calranor.streaming.enums.StreamingLogEvent
import com.calranor.streaming.manager.ReactEventManager
import com.calranor.streaming.sdk.StreamingClient
import com.calranor.streaming.sdk.enums.StreamSettingState
import com.calranor.streaming.sdk.enums.StreamSettingsType
import com.calranor.streaming.sdk.enums.StreamingStatus
import com.calranor.streaming.sdk.exceptions.StreamingBadStatusException
import com.calranor.streaming.sdk.interfaces.StreamingCredentialsProvider
import com.calranor.streaming.sdk.interfaces.StreamingListener
import com.calranor.streaming.sdk.interfaces.StreamingSurface
import com.calranor.streaming.sdk.model.StreamParameters
import com.calranor.streaming.sdk.model.StreamingClientPermissions
import com.calranor.streaming.sdk.model.StreamingMetrics
import com.calranor.streaming.sdk.model.StreamingSetting

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * A ViewModel that instantiates and manages the Streaming Client and relays its events.
 */
class StreamingViewModel(
    val streamingParameters: StreamParameters,
    credentialsProvider: StreamingCredentialsProvider
) : ViewModel(),
    StreamingListener {

    /**
     * Becomes true only when the status changes into OK, and is reset by close.
     */
    private var isRunning = false

    /**
     * Stays null until the init callback assigns it, so every call through it is a no-op before
     * then.
     */
    var streamingClient: StreamingClient? = null
    internal var streamingSurface: StreamingSurface? = null
    val streamingClientLiveData = MutableLiveData<StreamingClient?>()
    val permissionsLiveData = MutableLiveData<StreamingClientPermissions>()
    val hostFocusLiveData = MutableLiveData<Boolean>()
    /**
     * Each value is a pair of the previous status and the new status.
     */
    val statusLiveData = MutableLiveData<Pair<StreamingStatus, StreamingStatus>?>()
    val metricsLiveData = MutableLiveData<StreamingMetrics>()
    /**
     * Starts as NOT_RUNNING, so the first reported status is paired with NOT_RUNNING.
     */
    private var previousStatus = StreamingStatus.NOT_RUNNING

    val lastStatus: StreamingStatus
        get() = previousStatus

    fun isRunning() = isRunning

    init {
        viewModelScope.launch {
            try {
                StreamingClient.init(streamingParameters, credentialsProvider) { streamingClient ->
                    streamingClient?.let {
                        // When peerId is null, only the peer id update is skipped; the log,
                        // LiveData post and listener setup below still run.
                        ReactEventManager.updatePeerId(it.peerId ?: return@let)
                    }
                    ReactEventManager.emitLog(StreamingLogEvent.START_SESSION)
                    streamingClientLiveData.postValue(streamingClient)
                    this@StreamingViewModel.streamingClient = streamingClient
                    // The listener is attached only after the field is set, so callbacks that
                    // reach this object can already use streamingClient.
                    this@StreamingViewModel.streamingClient?.listener =
                        this@StreamingViewModel
                    // Connect a surface that was requested before the client was ready
                    streamingSurface?.let {
                        connect(it)
                    }
                }
            } catch (e: StreamingBadStatusException) {
                // An init failure is reported through the normal status path, with the status
                // carried by the exception.
                onStatusChanged(e.status)
            } catch (e: CancellationException) {
                // Clearing the view model cancels init, which is no failure to report.
                throw e
            } catch (e: Exception) {
                // Any other init failure is reported as the UNKNOWN status.
                onStatusChanged(StreamingStatus.UNKNOWN)
            }
        }
    }

    /**
     * While the client is null, only the latest surface is kept, and the init callback connects it
     * later.
     */
    fun connect(streamingSurface: StreamingSurface) {
        viewModelScope.launch {
            if (streamingClient == null) {
                this@StreamingViewModel.streamingSurface = streamingSurface
            } else {
                streamingClient?.connect(streamingSurface)
            }
        }
    }

    fun disconnect() {
        viewModelScope.launch {
            streamingClient?.disconnect()
        }
    }

    /**
     * Runs directly on the caller's thread, unlike connect and disconnect.
     */
    fun destroy() {
        streamingClient?.destroy()
    }

    fun close() {
        isRunning = false
        // If previousStatus is OK, the reason is "Closed by user". If it is an error, the reason
        // is "Error #" followed by its code. Otherwise it is the enum name, for example
        // "NOT_RUNNING".
        val reason = when {
            previousStatus == StreamingStatus.OK -> "Closed by user"
            previousStatus.isError() -> "Error #" + previousStatus.getCode()
            else -> previousStatus.name
        }
        ReactEventManager.onStreamClosed(reason)
        ReactEventManager.emitLog(
            StreamingLogEvent.STOP_SESSION,
            mapOf(
                Pair(
                    "reason",
                    StreamingEndReason.fromStatus(previousStatus).string
                )
            )
        )
    }

    /**
     * Audio is turned off while in picture-in-picture, and onLeavePictureInPicture turns it back
     * on.
     */
    fun onEnterPictureInPicture() {
        ReactEventManager.emitLog(StreamingLogEvent.ENTER_PIP)
        disableAudio()
    }

    fun onLeavePictureInPicture() {
        ReactEventManager.emitLog(StreamingLogEvent.LEAVE_PIP)
        enableAudio()
    }

    fun enableAudio() {
        streamingClient?.enableAudio()
    }

    fun disableAudio() {
        streamingClient?.disableAudio()
    }

    override fun onHostFocusChanged(isHostInteractive: Boolean) {
        hostFocusLiveData.postValue(isHostInteractive)
    }

    override fun onPermissionsChanged(permissions: StreamingClientPermissions) {
        permissionsLiveData.postValue(permissions)
    }

    /**
     * Example: a move from NOT_RUNNING to OK posts the pair, emits a video START setting and sets
     * isRunning. A repeated OK after that only posts and emits the status. previousStatus is
     * updated last, so both outputs see the old value.
     */
    override fun onStatusChanged(status: StreamingStatus) {
        statusLiveData.postValue(Pair(previousStatus, status))
        ReactEventManager.emitStatus(previousStatus, status)
        if (previousStatus != status && status === StreamingStatus.OK) {
            ReactEventManager.onSettingChange(
                StreamingSetting(
                    StreamSettingsType.VIDEO,
                    StreamSettingState.START
                )
            )
            isRunning = true
        }
        previousStatus = status
    }

    override fun onMetrics(streamingMetrics: StreamingMetrics) {
        ReactEventManager.emitMetrics(streamingMetrics)
        metricsLiveData.postValue(streamingMetrics)
    }

    override fun onSettingChanged(setting: StreamingSetting) {
        ReactEventManager.onSettingChange(setting)
    }

    class Factory(
        private val streamingParameters: StreamParameters,
        private val credentialsProvider: StreamingCredentialsProvider
    ) : ViewModelProvider.Factory {
        /**
         * Uses reflection to call the constructor that takes StreamParameters and
         * StreamingCredentialsProvider, so the requested class must declare exactly that
         * constructor. Otherwise getConstructor throws.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return modelClass.getConstructor(
                StreamParameters::class.java,
                StreamingCredentialsProvider::class.java
            ).newInstance(streamingParameters, credentialsProvider)
        }
    }
}
