/*
 * Gives the source event emitter the player event emitter, then returns that same source emitter
 * as the PlayerEventBus. The link is set before the bus is returned, so callers never receive an
 * unlinked bus.
 */
package com.bitmovin.player.di.modules

import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.PlayerEventBus
import com.bitmovin.player.event.SourceEventEmitter

internal abstract class EventModule {
    companion object Factory {
        fun attachPlayerEvents(
            sourceEventEmitter: SourceEventEmitter,
            playerEventEmitter: EventEmitter2,
        ): PlayerEventBus {
            sourceEventEmitter.setPlayerEventEmitter(playerEventEmitter)
            return sourceEventEmitter
        }
    }
}
