/*
 * Callbacks for stream setting changes and stream closing; both default to doing nothing.
 */
package com.calranor.streaming.sdk.interfaces

import com.calranor.streaming.sdk.model.StreamingSetting

interface StreamSettingsListener {
    fun onStreamSettingsChanged(streamingSetting: StreamingSetting) {}
    fun onStreamClosed(reason: String) {}
}
