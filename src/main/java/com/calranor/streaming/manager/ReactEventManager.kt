/*
 * Forwards streaming session events from native code to React Native JavaScript listeners through
 * the device event emitter of an attached ReactContext. One shared object holds the context, the
 * current peer id and the last known audio, video and gamepad setting states, so every emit call
 * reads or changes shared mutable state. Each emit builds a fresh map and sends it under one of
 * five event names, and nothing is sent while no context is attached. Settings are tracked as open
 * and closed contexts: a change closes the open context with STOP_SETTINGS and opens a new one
 * with START_SETTINGS. A stream close closes the context and blocks further settings events until
 * a STOP_SESSION log re-enables them.
 */
package com.calranor.streaming.manager

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.calranor.streaming.enums.StreamingLogEvent
import com.calranor.streaming.sdk.enums.StreamSettingState
import com.calranor.streaming.sdk.enums.StreamSettingsType
import com.calranor.streaming.sdk.enums.StreamingStatus
import com.calranor.streaming.sdk.model.StreamingMetrics
import com.calranor.streaming.sdk.model.StreamingSetting

object ReactEventManager {
  private const val EVENT_LOG = "streaming_log_event"
  private const val EVENT_STATUS = "streaming_status_event"
  private const val EVENT_METRICS = "streaming_metrics_event"
  private const val EVENT_PEER_ID_UPDATE = "streaming_peer_id_event"
  private const val EVENT_GAMEPAD_RESET = "streaming_gamepad_reset_event"

  private const val ARG_AUDIO_BIT_COUNT = "audioBitCount"
  private const val ARG_DECODE_LATENCY = "decodeLatency"
  private const val ARG_ENCODE_LATENCY = "encodeLatency"
  private const val ARG_FAST_RT = "fastRTPacketDrop"
  private const val ARG_GUEST_PEER_ID = "guestPeerId"
  private const val ARG_INPUT_BIT_COUNT = "inputBitCount"
  private const val ARG_NETWORK_LATENCY = "networkLatency"
  private const val ARG_SLOW_RT = "slowRTPacketDrop"
  private const val ARG_TOTAL_BIT_COUNT = "totalBitCount"
  private const val ARG_PREV = "prev"
  private const val ARG_NEW = "new"
  private const val ARG_TYPE = "type"
  private const val ARG_SETTINGS_AUDIO = "audio"
  private const val ARG_SETTINGS_GAMEPAD = "gamepad"
  private const val ARG_SETTINGS_VIDEO = "video"

  private const val ARG_SETTINGS_AUDIO_REASON = "audioStopReason"
  private const val ARG_SETTINGS_GAMEPAD_REASON = "gamepadStopReason"
  private const val ARG_SETTINGS_VIDEO_REASON = "videoStopReason"

  /**
   * Stays null until attachContext runs, and until then every emit method does nothing because
   * getEventEmitter returns null.
   */
  private var reactContext: ReactContext? = null
  /**
   * Set by updatePeerId and cleared after a STOP_SESSION log. While present, it is added under
   * guestPeerId to log and settings payloads.
   */
  private var peerId: String? = null
  /**
   * Set to true after onSettingChange attempts a START_SETTINGS emission, and to false once the
   * context is closed. Neither update depends on an emitter existing.
   */
  private var isSettingsContextOpened: Boolean = false

  data class Settings(
    val audio: StreamingSetting,
    val video: StreamingSetting,
    val gamepad: StreamingSetting,
  )

  /**
   * All three settings start stopped, and each onSettingChange merges its one changed setting into
   * this value.
   */
  private var currentSetting = Settings(
    audio = StreamingSetting(StreamSettingsType.AUDIO, StreamSettingState.STOP()),
    video = StreamingSetting(StreamSettingsType.VIDEO, StreamSettingState.STOP()),
    gamepad = StreamingSetting(StreamSettingsType.GAMEPAD, StreamSettingState.STOP())
  )
  /**
   * Cleared by onStreamClosed and set again only by an emitLog STOP_SESSION. While false,
   * onSettingChange returns without emitting or updating currentSetting.
   */
  private var allowSettingsContextEvent = true

  private fun getEventEmitter() =
    reactContext?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)


  fun attachContext(context: ReactContext) {
    reactContext = context
  }

  /**
   * The id is stored even when no emitter exists, so later payloads still carry it.
   */
  fun updatePeerId(id: String) {
    peerId = id

    getEventEmitter()?.let { emitter ->
      val params = Arguments.createMap().apply {
        putString(ARG_GUEST_PEER_ID, id)
      }

      emitter.emit(EVENT_PEER_ID_UPDATE, params)
    }
  }

  fun resetGamepad() {
    getEventEmitter()?.let { emitter ->
      emitter.emit(EVENT_GAMEPAD_RESET, null)
    }
  }

  @JvmStatic
  fun emitLog(event: StreamingLogEvent, params: Map<String, String>? = null) {
    // The gate reopens before the log is emitted, so settings changes after a session stop produce
    // events again.
    if (event == StreamingLogEvent.STOP_SESSION)
      allowSettingsContextEvent = true

    getEventEmitter()?.let { emitter ->
      val readableMap = Arguments.createMap().apply {
        putString(ARG_TYPE, event.name)

        peerId?.let {
          putString(ARG_GUEST_PEER_ID, it)
        }

        // Caller params are written after type and guestPeerId, so a caller key with either name
        // replaces that value.
        params?.forEach { (key, value) ->
          putString(key, value)
        }
      }
      emitter.emit(EVENT_LOG, readableMap)
    }

    // The id is cleared only after emitting, so the STOP_SESSION payload itself still includes it.
    if (event == StreamingLogEvent.STOP_SESSION)
      peerId = null
  }

  fun emitStatus(prev: StreamingStatus, new: StreamingStatus) = getEventEmitter()?.let { emitter ->
    val params = Arguments.createMap().apply {
      putString(ARG_PREV, prev.name)
      putString(ARG_NEW, new.name)
    }

    emitter.emit(EVENT_STATUS, params)
  }

  fun emitMetrics(metrics: StreamingMetrics) {
    getEventEmitter()?.let { emitter ->
      val params = Arguments.createMap().apply {
        putInt(ARG_AUDIO_BIT_COUNT, metrics.audioBitrate)
        // Latencies are converted to Double for putDouble, while the counts and bitrates go
        // through putInt.
        putDouble(ARG_DECODE_LATENCY, metrics.decodeLatency.toDouble())
        putDouble(ARG_ENCODE_LATENCY, metrics.encodeLatency.toDouble())
        putInt(ARG_FAST_RT, metrics.fastRTs)
        putInt(ARG_INPUT_BIT_COUNT, metrics.inputBitrate)
        putDouble(ARG_NETWORK_LATENCY, metrics.networkLatencyMs.toDouble())
        putInt(ARG_SLOW_RT, metrics.slowRTs)
        // The video bitrate is what fills totalBitCount.
        putInt(ARG_TOTAL_BIT_COUNT, metrics.videoBitrate)
      }

      emitter.emit(EVENT_METRICS, params)
    }
  }

  // Closes any open settings context with a STOP_SETTINGS event, then opens a new one with START_SETTINGS.
  internal fun onSettingChange(streamingSetting: StreamingSetting) {
    if (!allowSettingsContextEvent) return

    // For example, if audio is START and a VIDEO STOP change arrives, the result keeps audio
    // START, takes the new video setting and keeps the current gamepad setting.
    val updatedSettings = Settings(
      audio = if (streamingSetting.type == StreamSettingsType.AUDIO) streamingSetting else currentSetting.audio,
      video = if (streamingSetting.type == StreamSettingsType.VIDEO) streamingSetting else currentSetting.video,
      gamepad = if (streamingSetting.type == StreamSettingsType.GAMEPAD) streamingSetting else currentSetting.gamepad
    )

    if (isSettingsContextOpened) {
      getEventEmitter()?.let { emitter ->
        val params = Arguments.createMap().apply {
          putString(ARG_TYPE, StreamingLogEvent.STOP_SETTINGS.name)

          peerId?.let {
            putString(ARG_GUEST_PEER_ID, it)
          }

          // The closing payload reports the states after this change. Each flag is true only when
          // its state equals StreamSettingState.START.
          putBoolean(ARG_SETTINGS_AUDIO, updatedSettings.audio.state == StreamSettingState.START)
          putBoolean(ARG_SETTINGS_VIDEO, updatedSettings.video.state == StreamSettingState.START)
          putBoolean(ARG_SETTINGS_GAMEPAD, updatedSettings.gamepad.state == StreamSettingState.START)

          // Only the setting that changed can add a stop reason, and only when its new state is
          // STOP with a non-null reason.
          val state = streamingSetting.state
          if (state is StreamSettingState.STOP) {
            when (streamingSetting.type) {
              StreamSettingsType.AUDIO -> state.reason?.let {
                putString(ARG_SETTINGS_AUDIO_REASON, it)
              }

              StreamSettingsType.VIDEO -> state.reason?.let {
                putString(ARG_SETTINGS_VIDEO_REASON, it)
              }

              StreamSettingsType.GAMEPAD -> state.reason?.let {
                putString(ARG_SETTINGS_GAMEPAD_REASON, it)
              }

              else -> Unit
            }
          }
        }

        emitter.emit(EVENT_LOG, params)
      }

      isSettingsContextOpened = false
    }


    getEventEmitter()?.let { emitter ->
      val params = Arguments.createMap().apply {
        putString(ARG_TYPE, StreamingLogEvent.START_SETTINGS.name)

        peerId?.let {
          putString(ARG_GUEST_PEER_ID, it)
        }

        putBoolean(ARG_SETTINGS_AUDIO, updatedSettings.audio.state == StreamSettingState.START)
        putBoolean(ARG_SETTINGS_VIDEO, updatedSettings.video.state == StreamSettingState.START)
        putBoolean(ARG_SETTINGS_GAMEPAD, updatedSettings.gamepad.state == StreamSettingState.START)
      }

      emitter.emit(EVENT_LOG, params)
    }

    // The context is marked open even when no emitter sent START_SETTINGS, so the next change
    // still tries to emit STOP_SETTINGS first.
    isSettingsContextOpened = true

    // Stored last, and only when the gate at the top let the change through.
    currentSetting = updatedSettings
  }

  internal fun onStreamClosed(reason: String) {
    // Closing the gate first makes later onSettingChange calls no-ops. currentSetting is kept, so
    // the first change after re-enabling merges with the states held before the close.
    allowSettingsContextEvent = false
    getEventEmitter()?.let { emitter ->
      val params = Arguments.createMap().apply {
        putString(ARG_TYPE, StreamingLogEvent.STOP_SETTINGS.name)

        peerId?.let {
          putString(ARG_GUEST_PEER_ID, it)
        }

        // All three settings are reported as stopped with the same reason, whatever currentSetting
        // holds.
        putBoolean(ARG_SETTINGS_AUDIO, false)
        putString(ARG_SETTINGS_AUDIO_REASON, reason)
        putBoolean(ARG_SETTINGS_VIDEO, false)
        putString(ARG_SETTINGS_VIDEO_REASON, reason)
        putBoolean(ARG_SETTINGS_GAMEPAD, false)
        putString(ARG_SETTINGS_GAMEPAD_REASON, reason)
      }

      emitter.emit(EVENT_LOG, params)
    }
    isSettingsContextOpened = false
  }
}
