/*
 * Exception that converts a raw status code to StreamingStatus, falling back to UNKNOWN when no
 * constant matches.
 */
package com.calranor.streaming.sdk.exceptions

import com.calranor.streaming.sdk.enums.StreamingStatus

class StreamingBadStatusException(rawStatus: Int) : Exception() {
    val status = StreamingStatus.fromRawStatus(rawStatus)
}
