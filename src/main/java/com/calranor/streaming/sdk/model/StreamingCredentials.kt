package com.calranor.streaming.sdk.model

/**
 * Credentials used to authenticate the user and to specify which game/
 * session to stream.
 */
data class StreamingCredentials(

    /**
     * An opaque token allowing SDK to authenticate.
     */
    val authToken: String,

    /**
     * The identifier of the user's title to stream.
     */
    val appId: String,

    /**
     * A unique identifier of the session to stream.
     */
    val sessionId: String
)
