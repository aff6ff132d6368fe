/*
 * Declares the contract for one streaming connection: read-only peer, status, metrics and
 * host-focus state, a mutable audio switch, listener registration, a connect, disconnect and
 * destroy lifecycle, and gamepad state forwarding.
 */
package com.calranor.streaming.sdk.interfaces

import com.calranor.streaming.sdk.enums.StreamingStatus
import com.calranor.streaming.sdk.input.GamePadState
import com.calranor.streaming.sdk.model.StreamingMetrics

interface Bridge {
    val peerId: String
    val status: StreamingStatus
    val metrics: StreamingMetrics
    val isHostInFocus: Boolean

    var audioEnabled: Boolean

    fun addListener(listener: BridgeListener)

    fun removeListener()

    fun connect(config: ConnectionConfig)

    fun disconnect()

    fun destroy()

    fun sendGamePadState(gamePadState: GamePadState)
    fun disconnectGamepad(id: Int)
}
