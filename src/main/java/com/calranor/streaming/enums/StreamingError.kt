/*
 * Names five error codes in a Serializable enum, so values can go through Java serialization.
 */
package com.calranor.streaming.enums

import java.io.Serializable

enum class StreamingError: Serializable {
  NONE,
  ANDROID_UNSUPPORTED_VERSION,
  INVALID_CREDENTIALS,
  INVALID_ENVIRONMENT,
  INVALID_TOKEN
}
