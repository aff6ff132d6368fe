/*
 * Receives streaming session events: status transitions, host focus, setting changes, metrics
 * updates and client permission changes, which is broader than the two callbacks of
 * BridgeListener.
 */
package com.calranor.streaming.sdk.interfaces

import com.calranor.streaming.sdk.enums.StreamingStatus
import com.calranor.streaming.sdk.model.StreamingClientPermissions
import com.calranor.streaming.sdk.model.StreamingMetrics
import com.calranor.streaming.sdk.model.StreamingSetting

interface StreamingListener {
    fun onStatusChanged(status: StreamingStatus)

    fun onHostFocusChanged(isHostInteractive: Boolean)

    fun onSettingChanged(setting: StreamingSetting)

    fun onMetrics(streamingMetrics: StreamingMetrics)

    fun onPermissionsChanged(permissions: StreamingClientPermissions)
}
