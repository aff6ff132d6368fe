package com.calranor.streaming.sdk.model

/**
 * Describes the network quality for the stream, based on the network latency.
 */
enum class NetworkQuality {
    /**
     * The connection is poor
     */
    POOR,

    /**
     * The connection can be used, but some hesitations can be expected
     */
    FAIR,

    /**
     * The connection is good enough to play most games
     */
    GOOD,

    /**
     * The connection is ideal and can be used for virtually any games
     */
    EXCELLENT;
}
