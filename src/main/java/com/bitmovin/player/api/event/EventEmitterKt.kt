@file:JvmName("EventEmitterKt")

package com.bitmovin.player.api.event

/**
 * Registers an event listener that is called every time the player fires an event of type [E] or one of its
 * subtypes.
 * This method is routinely used to register handlers for [PlayerEvent] and [SourceEvent],
 * as indicated by `EventEmitter<PlayerEvent>.on<PlayerEvent.WhatEver> {...}`.
 * See [EventEmitter.on] for further details.
 */
inline fun <reified E : Event> EventEmitter<Event>.on(noinline action: (E) -> Unit) {
    // E is reified, so the class comes from the type argument and no class argument is passed.
    // noinline is required because action is stored as a listener rather than called in place.
    on(E::class, action)
}

/**
 * Registers an event listener that is called every time the player fires an event of type [E] or one of its
 * subtypes.
 * This method is routinely used to register handlers for [PlayerEvent],
 * as indicated by `EventEmitter<PlayerEvent>.onPlayerEvent<PlayerEvent.WhatEver> {...}`.
 * See [EventEmitter.on] for further details.
 */
inline fun <reified E : PlayerEvent> EventEmitter<PlayerEvent>.onPlayerEvent(noinline action: (E) -> Unit) {
    // EventEmitter is invariant in T, so an EventEmitter<PlayerEvent> cannot be the receiver of
    // the Event-typed on. The distinct name is also needed: these extensions all erase to the same
    // JVM signature in this file.
    on(E::class, action)
}

/**
 * Registers an event listener that is called every time the player fires an event of type [E] or one of its
 * subtypes.
 * This method is routinely used to register handlers for [SourceEvent],
 * as indicated by `EventEmitter<SourceEvent>.onSourceEvent<SourceEvent.WhatEver> {...}`.
 * See [EventEmitter.on] for further details.
 */
inline fun <reified E : SourceEvent> EventEmitter<SourceEvent>.onSourceEvent(noinline action: (E) -> Unit) {
    on(E::class, action)
}

/**
 * Registers an event listener that is called once and then de-registered on the next player event of type [E]
 * or one of its subtypes.
 */
inline fun <reified E : Event> EventEmitter<Event>.next(noinline action: (E) -> Unit) {
    next(E::class, action)
}

/**
 * Registers an event listener that is called once and then de-registered on the next player event of type [E]
 * or one of its subtypes.
 */
inline fun <reified E : PlayerEvent> EventEmitter<PlayerEvent>.nextPlayerEvent(noinline action: (E) -> Unit) {
    next(E::class, action)
}

/**
 * Registers an event listener that is called once and then de-registered on the next player event of type [E]
 * or one of its subtypes.
 */
inline fun <reified E : SourceEvent> EventEmitter<SourceEvent>.nextSourceEvent(noinline action: (E) -> Unit) {
    next(E::class, action)
}
