/*
 * Declares the player-level emitter contract, joining the public, Java-facing and private emitter
 * interfaces so one object can subscribe to and emit both public and private events.
 */
package com.bitmovin.player.event

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventEmitter
import com.bitmovin.player.api.event.JavaEventEmitter
import kotlin.reflect.KClass

internal interface PlayerEventEmitter<T : Event, I : PrivateEvent> : EventEmitter<T>,
    PrivateEventEmitter<I>, JavaEventEmitter<T> {

    fun <E : T> subscribe(eventClass: KClass<E>, action: (E) -> Unit)

    fun <E : T> subscribeWith2(eventClass: KClass<E>, action: (E) -> Unit)

    /**
     * Both removal methods take a predicate over event classes and are left to implementations to
     * apply.
     */
    fun removeWhenMatched(action: (KClass<out Event>) -> Boolean)
    fun removeWhere(action: (KClass<out Event>) -> Boolean)

    fun <E : T> emit(event: E)
    fun <E : I> emit(event: E)
}
