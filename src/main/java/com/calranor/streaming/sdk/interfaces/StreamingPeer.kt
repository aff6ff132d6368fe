package com.calranor.streaming.sdk.interfaces

import com.calranor.streaming.sdk.enums.StreamStatus
import java.io.Closeable

/**
 * Closeable, so a peer can be released with use { }; BaseStreamingPeer's close also drops its
 * status listener.
 */
interface StreamingPeer : Closeable {
    /**
     * Current status of the stream
     */
    var lastStatus: StreamStatus

    /**
     * Status listener
     */
    var statusListener: StreamStatusListener?

    /**
     * Settings listener
     */
    var settingsListener: StreamSettingsListener?

    /**
     * Streaming event listener
     */
    var eventListener: StreamingEventListener?

    /**
     * Whether the peer has been stopped
     */
    var stopped: Boolean

    /**
     * Indicates whether the Streaming Peer is actively streaming
     */
    fun isRunning(): Boolean
}
