/*
 * Streaming failure causes, marked Serializable so a value can be passed serialized.
 */
package com.calranor.streaming.enum_

import java.io.Serializable

enum class StreamingError : Serializable {
    ANDROID_UNSUPPORTED_VERSION,
    INVALID_CREDENTIALS,
    INVALID_ENVIRONMENT,
    CONNECTION_FAILED
}
