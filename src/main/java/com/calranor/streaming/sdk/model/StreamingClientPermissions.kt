package com.calranor.streaming.sdk.model

import com.calranor.streaming.sdk.interfaces.StreamingEventData

/**
 * A [data] class holding permissions for the allowed input devices on the stream
 * session clients.
 *
 * @param gamepad the permission for Gamepad input
 * @param keyboard the permission for Keyboard input
 * @param mouse the permission for Mouse input
 * @param immersive the permission for Immersive input
 */
data class StreamingClientPermissions(
    val gamepad: Boolean,
    val keyboard: Boolean,
    val mouse: Boolean,
    val immersive: Boolean
) : StreamingEventData
