package com.bitmovin.player.event

import com.bitmovin.player.api.event.SourceEvent

/**
 * A source's event bus: events emitted here reach the source's listeners and, while the source is
 * active, the player's.
 */
internal interface PlayerEventBus {
    fun <E : SourceEvent> emit(event: E)
}
