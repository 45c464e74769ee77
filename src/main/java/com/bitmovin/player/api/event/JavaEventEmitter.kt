package com.bitmovin.player.api.event

/**
 * Overloads for Java callers, which cannot pass a KClass or use reified type parameters and so use
 * Class and EventListener instead. EventEmitter implements all four by forwarding to its KClass
 * and function versions, so an EventEmitter implementation only has to provide those.
 */
interface JavaEventEmitter<T : Event> {
    /**
     * Registers an event listener that is called every time the player fires an event of type [eventClass] or one of its
     * subtypes.
     * This method is routinely used to register handlers for [PlayerEvent] and [SourceEvent],
     * as indicated by `EventEmitter<PlayerEvent>.on<PlayerEvent.WhatEver> {...}`.
     * See [EventEmitter.on] for further details.
     */
    fun <E : T> on(eventClass: Class<E>, eventListener: EventListener<E>)

    /**
     * Registers an event listener that is called once and then de-registered on the next player event of type
     * [eventClass] or one of its subtypes.
     */
    fun <E : T> next(eventClass: Class<E>, eventListener: EventListener<E>)

    /**
     * Removes any @see [EventEmitter.on] and @see [EventEmitter.next] event listeners, that are registered for
     * events exactly of type [E], with the given [eventListener].
     *
     * Note: This call will remove any registered [EventEmitter.on] and [EventEmitter.next] listeners that have been
     * registered for the given
     * exact [eventClass], but will NOT remove any listeners registered with the [on] or [next] call using a
     * superclass of event [E].
     *
     * @param eventListener The listener that should be removed
     */
    fun <E : T> off(eventListener: EventListener<E>)

    /**
     * Removes any @see [EventEmitter.on] and @see [EventEmitter.next] event listeners, that are registered for
     * events exactly of type [E], with the given [eventListener].
     *
     * Note: This call will remove any registered [EventEmitter.on] and [EventEmitter.next] listeners that have been
     * registered for the given
     * exact [eventClass], but will NOT remove any listeners registered with the [on] or [next] call using a
     * superclass of event [E].
     *
     * @param eventListener The listener that should be removed
     * @param eventClass The class of the event for which the listener should be removed
     */
    fun <E : T> off(eventClass: Class<E>, eventListener: EventListener<E>)
}
