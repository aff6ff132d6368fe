/*
 * The two logger output kinds, LOGCAT and CSV.
 */
package com.calranor.streaming.sdk.input.debug

enum class LoggerType {
    LOGCAT,
    CSV,
}
