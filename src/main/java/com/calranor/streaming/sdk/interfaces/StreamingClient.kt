package com.calranor.streaming.sdk.interfaces

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Surface
import com.calranor.streaming.sdk.input.GamePadState

/**
 * Adds input, surface, connection and audio control on top of StreamingPeer, so its status fields,
 * listeners and close apply too.
 */
interface StreamingClient : StreamingPeer {
    /**
     * The peer id of the client
     */
    val peerId: String

    /**
     * Sends a touch event to the client
     */
    fun sendTouchEvent(event: MotionEvent)

    /**
     * Sends keyboard event to the client
     */
    fun sendKey(keyCode: Int): Boolean

    /**
     * Sends a GamePad motion event to the client
     */
    fun sendGamePadEvent(event: MotionEvent, historyPos: Int): Boolean

    /**
     * Sends a GamePad key event to the client
     */
    fun sendGamePadEvent(keyCode: Int, event: KeyEvent): Boolean

    /**
     * Sends the GamePad state to the client
     */
    fun sendGamePadState(gamePadState: GamePadState)

    /**
     * Sends a GamePad unplugged event to the client
     */
    fun sendGamePadUnplugged(deviceId: Int)

    /**
     * Attaches a surface to the client
     */
    fun attachSurface(surfaceTexture: Surface, width: Int, height: Int)

    /**
     * Detaches a surface from the client
     */
    fun detachSurface()

    /**
     * Connects to the stream
     */
    fun connect(inviteToken: String)

    /**
     * Enables audio
     */
    fun enableAudio()

    /**
     * Disables audio
     */
    fun disableAudio()
}
