@file:JvmName("StreamParametersKt")

package com.calranor.streaming.sdk.model

/**
 * Default duration in milliseconds for which UI hints are displayed.
 */
const val DEFAULT_HINT_DURATION: Long = 3000
