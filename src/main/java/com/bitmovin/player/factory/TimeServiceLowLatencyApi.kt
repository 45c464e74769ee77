/*
 * Exposes a LatencyController through LowLatencyApi, passing every property read and write
 * straight to it with no checks or conversion. Values and defaults are whatever the controller
 * holds.
 */
package com.bitmovin.player.factory

import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.core.time.LatencyController

/**
 * Implementation of [LowLatencyApi] that delegates to the time service.
 */
internal class TimeServiceLowLatencyApi constructor(private val timeService: LatencyController) :
    LowLatencyApi {
    override var catchupConfig: LowLatencySynchronizationConfig?
        get() = timeService.catchupConfig
        set(value) {
            timeService.catchupConfig = value
        }

    override var fallbackConfig: LowLatencySynchronizationConfig?
        get() = timeService.fallbackConfig
        set(value) {
            timeService.fallbackConfig = value
        }

    /**
     * Read from the controller on every access rather than stored here.
     */
    override val latency: Double
        get() = timeService.latency

    override var targetLatency: Double
        get() = timeService.targetLatency
        set(value) {
            timeService.targetLatency = value
        }
}
