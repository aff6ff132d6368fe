package com.calranor.streaming.sdk.enums

/**
 * Defines various types of settings for streaming configurations in Ubisoft Streaming SDK.
 * Each type represents a specific category of settings.
 */
enum class StreamSettingsType(val value: Int) {
    /**
     * Audio-related settings for the stream.
     */
    AUDIO(1),

    /**
     * Video-related settings for the stream.
     */
    VIDEO(2),

    /**
     * Gamepad/controller-related settings.
     */
    GAMEPAD(3),

    /**
     * This semicolon ends the entry list and is required before the companion object. fromInt
     * returns null for any value other than 1, 2 or 3, e.g. 0.
     */
    ;

    /**
     * Companion object with helper method to convert integer values to settings types
     */
    companion object {
        /**
         * Converts an integer value to its corresponding StreamSettingsType
         *
         * @param value The integer value from native code
         * @return The corresponding StreamSettingsType or null if not found
         */
        fun fromInt(value: Int): StreamSettingsType? =
            values().find { it.value == value }
    }
}
