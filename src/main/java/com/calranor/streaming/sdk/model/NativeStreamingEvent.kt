package com.calranor.streaming.sdk.model

import com.calranor.streaming.sdk.enums.NativeStreamingEventType
import com.calranor.streaming.sdk.interfaces.StreamingEventData

/**
 * A [data] class that represents an event raised by the native layer of the SDK.
 *
 * This class is only used by the SDK and should not be called by a front-end application.
 */
data class NativeStreamingEvent(
    val type: NativeStreamingEventType,
    val data: StreamingEventData?,
) {

    companion object {
        // this method is for Java use
        @JvmStatic
        fun initFromRaw(rawType: Int, data: StreamingEventData?): NativeStreamingEvent? {
            // Unknown raw type codes give null instead of an event, so callers must handle a null
            // result.
            val eventType = NativeStreamingEventType.fromInt(rawType) ?: return null
            return NativeStreamingEvent(
                type = eventType,
                data = data
            )
        }
    }
}
