package com.calranor.streaming.sdk.enums

/**
 * Represents the different types of streaming events in Ubisoft Streaming SDK.
 * Each event type is associated with an integer value used by native code.
 */
enum class NativeStreamingEventType(val value: Int) {
    /**
     * The status of the cursor has changed.
     */
    CLIENT_EVENT_CURSOR(1),

    /**
     * A rumble effect has been received.
     */
    CLIENT_EVENT_RUMBLE(2),

    /**
     * Custom user data has been received.
     */
    CLIENT_EVENT_USER_DATA(3),

    /**
     * User input has been blocked.
     */
    CLIENT_EVENT_BLOCKED(4),

    /**
     * User input has been unblocked.
     */
    CLIENT_EVENT_UNBLOCKED(5),

    /**
     * The stream state has changed.
     */
    CLIENT_EVENT_STREAM(6),

    /**
     * Connection state has changed.
     */
    CLIENT_EVENT_CONNECTION(7),

    /**
     * The streaming application is no longer interactive.
     */
    CLIENT_EVENT_NOT_INTERACTIVE(100),

    /**
     * The streaming application is interactive.
     */
    CLIENT_EVENT_INTERACTIVE(101),

    /**
     * User permissions have changed.
     */
    CLIENT_EVENT_PERMISSIONS(102);

    /**
     * Companion object with helper method to convert integer values to event types
     */
    companion object {
        /**
         * Converts an integer value to its corresponding NativeStreamingEventType
         *
         * @param value The integer value from native code
         * @return The corresponding NativeStreamingEventType or null if not found
         */
        fun fromInt(value: Int): NativeStreamingEventType? =
            values().find { it.value == value }
    }
}
