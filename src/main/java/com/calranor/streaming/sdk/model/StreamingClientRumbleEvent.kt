package com.calranor.streaming.sdk.model

import com.calranor.streaming.sdk.interfaces.StreamingEventData

/**
 * A [StreamingEventData] subclass representing a rumble event coming from
 * the cloud host server to the streaming client.
 *
 * There are two independent small & big motors, each has its own intensity value.
 *
 * @param deviceId the id of the controller device to rumble
 * @param motorBig the rumble intensity of the big motor
 * @param motorSmall the rumble intensity of the small motor
 */
data class StreamingClientRumbleEvent(
    val deviceId: Int,
    val motorBig: Int,
    val motorSmall: Int
) : StreamingEventData
