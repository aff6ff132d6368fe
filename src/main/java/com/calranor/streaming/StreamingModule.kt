/*
 * Connects React Native JavaScript calls to a native streaming session. startStreamingSession
 * checks the credentials in a map and stores them in StreamingCredentialsManager. It then launches
 * StreamingActivity with the stream parameters and registers a receiver for the stop broadcast.
 * When that broadcast carries an exit status, the receiver settles the saved promise and
 * unregisters itself. The other methods send leave and menu broadcasts, create or destroy the
 * Ubiservices session, decode tokens into JS maps, and hand gamepad state to a static callback.
 */
package com.calranor.streaming

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.calranor.streaming.enums.StreamingError
import com.calranor.streaming.enums.reject
import com.calranor.streaming.manager.ReactEventManager
import com.calranor.streaming.sdk.StreamingClient
import com.calranor.streaming.sdk.enums.Environment
import com.calranor.streaming.sdk.enums.StreamingStatus
import com.calranor.streaming.sdk.input.GamePadState
import com.calranor.streaming.sdk.managers.StreamingCredentialsManager
import com.calranor.streaming.sdk.model.StreamParameters
import com.calranor.ubiservices.sdk.Ubiservices

class StreamingModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {
  /**
   * Holds only the latest session promise; a new startStreamingSession call replaces any earlier
   * promise, which is then never settled here.
   */
  private var streamPromise: Promise? = null
  private val broadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      // The safe cast gives null when the extra is missing or is not a StreamingStatus; in that
      // case the receiver stays registered.
      val exitStatus = intent?.extras?.get(EXTRA_KEY_STREAMING_EXIT_STATUS) as? StreamingStatus
      if (exitStatus == null) {
        Log.d(TAG, "No $EXTRA_KEY_STREAMING_EXIT_STATUS extra found")
        return
      }
      Log.e(TAG, "$exitStatus = ${exitStatus.getCode()}")

      // A non-error status resolves with null. An error status rejects with its code prefixed by
      // "#" and the status name as the message, so code 12 rejects as "#12".
      if (!exitStatus.isError()) {
        streamPromise?.resolve(null)
      } else {
        streamPromise?.reject("#${exitStatus.getCode()}", exitStatus.name)
      }
      // Registered again by the next startStreamingSession.
      context?.unregisterReceiver(this)
    }
  }

  // The React event manager needs a ReactContext to register listeners.
  init {
    ReactEventManager.attachContext(reactContext)
  }

  /**
   * Exposes fixed wrapper and SDK version strings to JavaScript as module constants.
   */
  override fun getConstants(): HashMap<String, String> {
    return hashMapOf<String, String>().apply {
      put("SDK_WRAPPER_VERSION", "1.9.0")
      put("SDK_WRAPPER_BRANCH_NAME", "master")
      put("SDK_WRAPPER_COMMIT_HASH", "18ad1d4")
      put("SDK_VERSION", "8.1.0")
    }
  }

  @ReactMethod
  fun startStreamingSession(
    paramsMap: ReadableMap,
    promise: Promise
  ) {
    streamPromise = promise
    // The returns inside this inline block exit startStreamingSession itself, so no activity
    // starts after a rejection.
    val streamParameters = with(paramsMap) {
      val inviteId = getString("invitationToken")
      val authTicket = getString("authTicket")
      val applicationId = getString("applicationId")
      val spaceId = getString("spaceId")
      // All four values must be present and non-blank; otherwise the call rejects with
      // INVALID_CREDENTIALS.
      if (!inviteId.isNullOrBlank() && !authTicket.isNullOrBlank() &&
        !applicationId.isNullOrBlank() && !spaceId.isNullOrBlank()
      ) {
        // A missing env fails the !! check and an unknown name makes valueOf throw; both are
        // caught and reported as INVALID_ENVIRONMENT.
        val environment = try {
          Environment.valueOf(getString("env")!!)
        } catch (e: Exception) {
          promise.reject(StreamingError.INVALID_ENVIRONMENT)
          return
        }
        // The credentials go into the shared manager object, so they outlive this call.
        StreamingCredentialsManager.apply {
          this.authTicket = authTicket
          this.applicationId = applicationId
          this.spaceId = spaceId
        }
        StreamParameters(inviteId, environment, false)
      } else {
        promise.reject(StreamingError.INVALID_CREDENTIALS)
        return
      }
    }
    // With no current activity, nothing is launched or registered and the promise stays pending.
    this.currentActivity?.apply {
      startActivity(Intent(currentActivity, StreamingActivity::class.java)
        .putExtra("stream_parameters", streamParameters)
      )
      // From API 33, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this
      // receiver; older versions have no such flag.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(broadcastReceiver, IntentFilter(ACTION_STREAMING_STOP), Context.RECEIVER_NOT_EXPORTED)
      } else {
        registerReceiver(broadcastReceiver, IntentFilter(ACTION_STREAMING_STOP))
      }
    }
  }

  @ReactMethod
  fun leaveStreamingSession() {
    this.currentActivity?.apply {
      // Sends the leave action as a broadcast; if no activity is current, nothing is sent.
      sendBroadcast(Intent("com.calranor.streaming.STREAMING_LEAVE"))
    }
  }

  @ReactMethod
  fun setAuthTicket(ticket: String, applicationId: String) {
    Log.d(TAG, "setAuthTicket")
    // A blank ticket leaves both the Ubiservices session and the stored ticket unchanged.
    if (ticket.isBlank()) {
      Log.e(TAG, "setAuthTicket: Invalid ticket provided")
      return
    }
    Ubiservices.sessionCreate(ticket, applicationId)
    StreamingCredentialsManager.authTicket = ticket
  }

  @ReactMethod
  fun destroySession() {
    Ubiservices.sessionDestroy()
  }

  @ReactMethod
  fun decodeRawToken(rawToken: String, promise: Promise) {
    // A null result means the token could not be decoded, and the call rejects with INVALID_TOKEN.
    val decoded = StreamingClient.decodeStreamingToken(rawToken)
    if (decoded == null) {
      promise.reject(StreamingError.INVALID_TOKEN)
      return
    }
    val result = Arguments.createMap()
    result.putString("rawToken", rawToken)
    // The numeric fields are narrowed with toInt so they can be passed to putInt.
    result.putInt("creationTimestamp", decoded.creationTimestamp.toInt())
    result.putInt("expirationTimestamp", decoded.expirationTimestamp.toInt())
    result.putString("inviteId", decoded.inviteId)
    result.putString("hostPeerId", decoded.hostPeerId)
    result.putString("name", decoded.name)
    result.putString("applicationId", decoded.applicationId)
    result.putString("spaceId", decoded.spaceId)
    result.putInt("productId", decoded.productId.toInt())
    promise.resolve(result)
  }

  @ReactMethod
  fun sendGamepadState(jsGamepadState: ReadableMap) {
    // Each key is read as an Int. The d-pad and trigger values are narrowed to Short, so
    // out-of-range values wrap; for example, 40000 becomes -25536.
    val state = GamePadState(-1).apply {
      buttons = jsGamepadState.getInt("buttons")
      dPadX = jsGamepadState.getInt("dPadX").toShort()
      dPadY = jsGamepadState.getInt("dPadY").toShort()
      leftTrigger = jsGamepadState.getInt("leftTrigger").toShort()
      rightTrigger = jsGamepadState.getInt("rightTrigger").toShort()
      thumbLx = jsGamepadState.getInt("thumbLx")
      thumbLy = jsGamepadState.getInt("thumbLy")
      thumbRx = jsGamepadState.getInt("thumbRx")
      thumbRy = jsGamepadState.getInt("thumbRy")
    }
    // If no callback has been assigned, the state is dropped.
    onSendGamepadState?.invoke(state)
  }

  @ReactMethod
  fun toggleMenu() {
    this.currentActivity?.sendBroadcast(Intent(ACTION_TOGGLE_MENU))
  }

  override fun getName(): String {
    return "StreamingModule"
  }

  /**
   * Because onSendGamepadState lives in the companion, one callback is shared by every instance of
   * the module.
   */
  companion object {
    const val TAG = "StreamingModule"
    const val ACTION_STREAMING_STOP = "com.calranor.streaming.STREAMING_STOP"
    const val ACTION_TOGGLE_MENU = "om.ubisoft.streaming.TOGGLE_MENU"
    const val EXTRA_KEY_STREAMING_EXIT_STATUS = "EXTRA_KEY_STREAMING_EXIT_STATUS"
    var onSendGamepadState: ((GamePadState) -> Unit)? = null
  }
}
