/*
 * Callbacks a Bridge delivers when a streaming setting or the host's focus changes.
 */
package com.calranor.streaming.sdk.interfaces

import com.calranor.streaming.sdk.model.StreamingSetting

interface BridgeListener {
    fun onSettingChanged(setting: StreamingSetting)
    fun onHostFocusChanged(isInFocus: Boolean)
}
