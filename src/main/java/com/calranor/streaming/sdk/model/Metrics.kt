/*
 * Holds one snapshot of streaming latencies, round-trip counts and bitrates, and rates the network
 * from its latency alone.
 */
package com.calranor.streaming.sdk.model

class Metrics(
    val encodeLatency: Float,
    val decodeLatency: Float,
    val networkLatencyMs: Float,
    val fastRTs: Int,
    val slowRTs: Int,
    val audioBitrate: Int,
    val videoBitrate: Int,
    val inputBitrate: Int
) {
    companion object {
        const val NETWORK_STATE_FAIR = 60
        const val NETWORK_STATE_GOOD = 30
    }

    val networkQuality: NetworkQuality
        get() = when {
            // Both bounds are exclusive, so 60 ms rates FAIR, 61 ms rates POOR and exactly 30 ms
            // rates GOOD.
            networkLatencyMs > NETWORK_STATE_FAIR -> {
                NetworkQuality.POOR
            }
            networkLatencyMs > NETWORK_STATE_GOOD -> {
                NetworkQuality.FAIR
            }
            else -> {
                NetworkQuality.GOOD
            }
        }
}
