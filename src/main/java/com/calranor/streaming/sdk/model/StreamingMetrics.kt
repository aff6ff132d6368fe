package com.calranor.streaming.sdk.model

/**
 * A [data] class that represents the current streaming stats.
 */
data class StreamingMetrics(
    /**
     * Latency of the encode operation in milliseconds
     */
    val encodeLatency: Float,

    /**
     * Latency of the decode operation in milliseconds
     */
    val decodeLatency: Float,

    /**
     * Estimate of the one-way communication latency in milliseconds
     */
    val networkLatencyMs: Float,

    /**
     * The number of fast RTs measured by the SDK.
     */
    val fastRTs: Int,

    /**
     * The number of slow RTs measured by the SDK.
     */
    val slowRTs: Int,

    /**
     * The current bitrate used for the audio.
     */
    val audioBitrate: Int,

    /**
     * The current bitrate used for the video.
     */
    val videoBitrate: Int,

    /**
     * The current bitrate used for the input data.
     */
    val inputBitrate: Int
) {
    /**
     * Quality of the network communication, depending on the current latency (see [networkLatencyMs])
     */
    fun getNetworkQuality(): NetworkQuality {
        // Checks run from the worst band down, and the comparisons are strict, so a boundary value
        // lands in the better band: 60 ms is FAIR, 40 ms is GOOD and 20 ms is EXCELLENT. A NaN
        // latency fails every test and reports EXCELLENT.
        return when {
            networkLatencyMs > NETWORK_STATE_FAIR -> NetworkQuality.POOR
            networkLatencyMs > NETWORK_STATE_GOOD -> NetworkQuality.FAIR
            networkLatencyMs > NETWORK_STATE_EXCELLENT -> NetworkQuality.GOOD
            else -> NetworkQuality.EXCELLENT
        }
    }

    /**
     * Values are in milliseconds and must stay descending for the order of checks to hold.
     */
    companion object {
        /**
         * If network latency is over this value we consider the connection as poor
         */
        const val NETWORK_STATE_FAIR: Int = 60

        /**
         * If network latency is over this value we consider the connection as fair
         */
        const val NETWORK_STATE_GOOD: Int = 40

        /**
         * If network latency is over this value we consider the connection as good
         */
        const val NETWORK_STATE_EXCELLENT: Int = 20
    }
}
