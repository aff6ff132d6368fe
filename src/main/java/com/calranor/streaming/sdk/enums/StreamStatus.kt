/*
 * Maps raw integer stream status codes to named states and decides which states count as errors.
 */
package com.calranor.streaming.sdk.enums

enum class StreamStatus(
    internal var code: Int,
) {
    NOT_RUNNING(-3),
    CONNECTING(20),
    HEALTHY(0),
    HOST_SHUTDOWN(4),
    KICKED(5),
    NETWORK_TIMEOUT(2000),
    NETWORK_BG_TIMEOUT(-12007),
    UNKNOWN(-90000),
    ;

    /**
     * Because && binds before ||, the errors are negative codes other than NOT_RUNNING, plus
     * KICKED (5) and NETWORK_TIMEOUT (2000); HOST_SHUTDOWN (4) is not an error.
     */
    fun isError() = code < 0 && this != NOT_RUNNING || this == KICKED || this == NETWORK_TIMEOUT

    companion object {
        fun fromRawStatus(rawStatus: Int): StreamStatus {
            var status = values().firstOrNull { it.code == rawStatus }
            if (status == null) {
                status = UNKNOWN
                // An unmatched code such as 7 returns UNKNOWN with its code overwritten to 7, so
                // UNKNOWN holds the most recent unmatched code.
                status.code = rawStatus
            }
            return status
        }
    }
}
