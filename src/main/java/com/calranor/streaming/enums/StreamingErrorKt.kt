/*
 * Adds a Promise.reject overload that uses the error's enum name as both code and message.
 */
package com.calranor.streaming.enums

import com.facebook.react.bridge.Promise

fun Promise.reject(error: StreamingError) {
  reject(error.name, error.name)
}
