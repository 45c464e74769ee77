/*
 * Delivers source events to this emitter's own listeners and then relays them to the player
 * emitter while the source is active, so source listeners see each event first.
 */
package com.bitmovin.player.event

import android.os.Handler
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.core.InternalSource

internal class SourceEventEmitter(
    mainHandler: Handler
) : BaseEventDispatcher<SourceEvent>(mainHandler), EventEmitterBinding {

    /**
     * Both setSource and setPlayerEventEmitter must run before any dispatchEvent, or the lateinit
     * access throws.
     */
    private lateinit var source: InternalSource
    private lateinit var playerEventEmitter: EventEmitter2

    override fun setPlayerEventEmitter(playerEventEmitter: EventEmitter2) {
        this.playerEventEmitter = playerEventEmitter
    }

    // Events of the active source are forwarded to the player level as well
    override fun <E : SourceEvent> dispatchEvent(event: E) {
        dispatchToListeners(event)
        // isActive is read at dispatch time, so the forwarding follows the current state.
        if (source.isActive) {
            playerEventEmitter.emit(event)
        }
    }

    fun setSource(source: InternalSource) {
        this.source = source
    }
}
