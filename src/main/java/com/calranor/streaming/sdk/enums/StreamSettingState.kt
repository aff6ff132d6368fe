/*
 * Start or stop state for stream settings; STOP may carry an optional reason.
 */
package com.calranor.streaming.sdk.enums

sealed class StreamSettingState {
    object START : StreamSettingState()
    data class STOP(val reason: String? = null) : StreamSettingState()
}
