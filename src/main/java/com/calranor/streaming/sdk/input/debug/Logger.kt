/*
 * Abstract sink for tagged text entries, plus a flush step.
 */
package com.calranor.streaming.sdk.input.debug

abstract class Logger {
    abstract fun log(tag: String, content: String)
    abstract fun flush()
}
