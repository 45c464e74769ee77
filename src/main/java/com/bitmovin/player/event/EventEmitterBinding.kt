package com.bitmovin.player.event

/**
 * A source emitter that forwards to the player's emitter once that one is bound.
 */
internal interface EventEmitterBinding : PlayerEventBus {
    fun setPlayerEventEmitter(playerEventEmitter: EventEmitter2)
}
