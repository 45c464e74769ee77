package com.bitmovin.player.dash

/**
 * The UTC time a live DASH source is timed against.
 */
internal object UtcTiming {
    /**
     * Gives the UTC time in place of the manifest's UTC timing element while it is enabled.
     */
    interface UtcInjector {
        fun getUtcTimestampMs(): Long

        fun isEnabled(): Boolean
    }
}
