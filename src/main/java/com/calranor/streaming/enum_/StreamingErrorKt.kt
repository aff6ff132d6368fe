/*
 * Adds a React Native promise rejection that uses an error's name as both code and message, plus a
 * key constant.
 */
@file:JvmName("StreamingErrorKt")

package com.calranor.streaming.enum_

import com.facebook.react.bridge.Promise

const val ARG_STREAMING_ERROR = "streaming_error"

fun Promise.reject(error: StreamingError) {
    reject(error.name, error.name)
}
