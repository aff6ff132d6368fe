package com.calranor.streaming.sdk.enums

/**
 * _code is mutable only so that fromRawStatus can store an unmatched raw code on UNKNOWN.
 */
enum class StreamingStatus(internal var _code: Int) {
    NOT_RUNNING(-3),
    CONNECTING(20),

    OK(0),
    HOST_SHUTDOWN(4),
    KICKED(5),
    CONNECT_WRN_APPROVAL(6),
    CONNECT_WRN_DECLINED(8),
    CONNECT_WRN_CANCELED(9),
    CONNECT_WRN_NO_ROOM(11),
    CONNECT_WRN_PEER_GONE(99),
    CONNECT_WRN_UNCONFIRMED(100),
    CONNECT_WRN_TFA_REQUIRED(101),
    CONNECT_WRN_NO_PERMISSION(112),
    CONNECT_WRN_FORBIDDEN_LEGAL(113),
    CONNECT_WRN_HOST_NOT_READY(114),

    NETWORK_TIMEOUT(2000),
    NETWORK_BG_TIMEOUT(-12007),

    UNKNOWN(-90000),
    ;

    public fun getCode(): Int {
        return _code
    }

    public fun isError(): Boolean {
        // negative codes are errors, except NOT_RUNNING;
        // the network timeout and the connection warnings below count as errors too
        return (_code < 0 && this != NOT_RUNNING) ||
            this == NETWORK_TIMEOUT ||
            this == CONNECT_WRN_APPROVAL ||
            this == CONNECT_WRN_DECLINED ||
            this == CONNECT_WRN_CANCELED ||
            this == CONNECT_WRN_NO_ROOM ||
            this == CONNECT_WRN_PEER_GONE ||
            this == CONNECT_WRN_UNCONFIRMED ||
            this == CONNECT_WRN_TFA_REQUIRED ||
            this == CONNECT_WRN_NO_PERMISSION ||
            this == CONNECT_WRN_FORBIDDEN_LEGAL ||
            this == CONNECT_WRN_HOST_NOT_READY
    }

    /**
     * UNKNOWN ends the stream only when its raw code is negative: fromRawStatus(-5) does,
     * fromRawStatus(3) does not.
     */
    public fun requiresEndOfStream(): Boolean {
        return isError() || this == KICKED || this == HOST_SHUTDOWN
    }

    companion object {
        public fun fromRawStatus(rawStatus: Int): StreamingStatus {
            for (status in StreamingStatus.values()) {
                if (status._code == rawStatus) {
                    return status
                }
            }
            // unmatched codes are reported as UNKNOWN carrying the raw code
            // UNKNOWN is one shared constant, so getCode() on it returns the most recently stored
            // unmatched code.
            StreamingStatus.UNKNOWN._code = rawStatus
            return StreamingStatus.UNKNOWN
        }
    }
}
