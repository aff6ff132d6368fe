/*
 * Names the integer event types a streaming client reports, and fromInt turns a raw value back
 * into its entry.
 */
package com.calranor.streaming.sdk.enums

enum class StreamingEventType(val value: Int) {
    CLIENT_EVENT_CURSOR(1),
    CLIENT_EVENT_RUMBLE(2),
    CLIENT_EVENT_USER_DATA(3),
    CLIENT_EVENT_BLOCKED(4),
    CLIENT_EVENT_UNBLOCKED(5),
    CLIENT_EVENT_STREAM(6),
    CLIENT_EVENT_CONNECTION(7),
    CLIENT_EVENT_NOT_INTERACTIVE(100),
    CLIENT_EVENT_INTERACTIVE(101),
    CLIENT_EVENT_PERMISSIONS(102),
    ;

    companion object {
        /**
         * A value with no entry, such as 8, yields null rather than a fallback.
         */
        fun fromInt(value: Int): StreamingEventType? = StreamingEventType.values().find { it.value == value }
    }
}
