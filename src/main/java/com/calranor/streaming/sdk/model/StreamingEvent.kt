package com.calranor.streaming.sdk.model

import com.calranor.streaming.sdk.enums.StreamingEventType
import com.calranor.streaming.sdk.interfaces.StreamingEventData

data class StreamingEvent(
    val type: StreamingEventType,
    val data: StreamingEventData?
) {
    companion object {
        // Returns null when the raw type is not a known event type.
        @JvmStatic
        fun initFromRaw(rawType: Int, data: StreamingEventData?): StreamingEvent? {
            return StreamingEventType.fromInt(rawType)?.let {
                // This return exits initFromRaw itself; if fromInt gives null, let is skipped and
                // null is returned.
                return StreamingEvent(it, data)
            }
        }
    }
}
