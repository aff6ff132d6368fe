/*
 * Holds the auth token, app id and session id as one value, compared field by field.
 */
package com.calranor.streaming.sdk

data class StreamingCredentials(val authToken: String, val appId: String, val sessionId: String)
