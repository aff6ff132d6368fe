/*
 * Flags the client's gamepad, keyboard, mouse and immersive permissions as data for a streaming
 * event.
 */
package com.calranor.streaming.sdk.model

import com.calranor.streaming.sdk.interfaces.StreamingEventData

data class StreamingClientPermissionsEvent(
    val gamepad: Boolean,
    val keyboard: Boolean,
    val mouse: Boolean,
    val immersive: Boolean
) : StreamingEventData
