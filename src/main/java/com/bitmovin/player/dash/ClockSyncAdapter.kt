/*
 * Exposes the clock synchronization service's UTC time as a UtcTiming.UtcInjector, whose isEnabled
 * always returns false.
 */
package com.bitmovin.player.dash

import com.bitmovin.player.services.clock.sync.ClockSynchronizationService

internal class ClockSyncAdapter(
    private val clockSynchronizationService: ClockSynchronizationService
) : UtcTiming.UtcInjector {

    override fun getUtcTimestampMs(): Long = clockSynchronizationService.getUtcTimestampMs()

    override fun isEnabled(): Boolean = false
}
