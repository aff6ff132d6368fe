/*
 * Callbacks a peer uses to report metrics, status transitions given as previous and new state,
 * stream end, and picture-in-picture changes.
 */
package com.calranor.streaming.sdk.interfaces

import com.calranor.streaming.sdk.enums.StreamStatus
import com.calranor.streaming.sdk.model.Metrics

interface StreamStatusListener {
    fun onMetricsUpdate(metrics: Metrics)
    fun onStatusUpdate(prev: StreamStatus, next: StreamStatus)
    fun onStreamFinished(status: StreamStatus)
    fun onEnterPictureInPicture()
    fun onLeavePictureInPicture()
}
