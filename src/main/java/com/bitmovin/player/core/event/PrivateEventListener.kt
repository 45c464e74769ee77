package com.bitmovin.player.core.event

/**
 * Receives the events a [PrivateEventEmitter] dispatches.
 */
internal fun interface PrivateEventListener {
    fun onEvent(event: TimestampedEvent)
}
