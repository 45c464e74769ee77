package com.bitmovin.player.api.event

/**
 * Base class for events triggered by the player.
 */
sealed class Event {
    /**
     * Timestamp when this event occurred (based on System.currentTimeMillis())
     */
    var timestamp: Long = System.currentTimeMillis()
}
