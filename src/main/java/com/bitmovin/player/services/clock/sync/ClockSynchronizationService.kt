package com.bitmovin.player.services.clock.sync

/**
 * Keeps the offset of the device clock to the time sources of the live config, for the UTC time
 * live streams are timed against.
 */
internal interface ClockSynchronizationService {
    /**
     * The current UTC time in milliseconds: the device clock corrected by the last synchronization.
     */
    fun getUtcTimestampMs(): Long

    fun dispose()
}
