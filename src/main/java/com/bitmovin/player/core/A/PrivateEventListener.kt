package com.bitmovin.player.core.A

/**
 * Receives the events a [PrivateEventEmitter] dispatches.
 */
internal fun interface PrivateEventListener {
    fun onEvent(event: TimestampedEvent)
}
