package com.bitmovin.player.event

/**
 * Receives the private events of a [PrivateEventEmitter].
 */
internal fun interface CastEventListener<E : PrivateEvent> {
    fun onEvent(event: E)
}
