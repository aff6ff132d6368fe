/*
 * Immutable token, app id and session id, passed together to native client initialization.
 */
package com.calranor.streaming.sdk

data class UbiCredentials(
    val authToken: String,
    val appId: String,
    val sessionId: String,
)
