package com.bitmovin.player.api.live

/**
 * Controls the latency of live playback.
 */
interface LowLatencyApi {
    /** How playback catches up when the latency is above the target. */
    var catchupConfig: LowLatencySynchronizationConfig?

    /** How playback falls back when the latency is below the target. */
    var fallbackConfig: LowLatencySynchronizationConfig?

    /** The current latency in seconds. */
    val latency: Double

    /** The latency in seconds playback is kept at. */
    var targetLatency: Double
}
