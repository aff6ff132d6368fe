/*
 * Receives streaming events forwarded by a peer; the default handler ignores them.
 */
package com.calranor.streaming.sdk.interfaces

import com.calranor.streaming.sdk.model.StreamingEvent

interface StreamingEventListener {
    fun onStreamEvent(event: StreamingEvent) { }
}
