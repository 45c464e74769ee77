/*
 * Lets private events be subscribed by lambda or by listener object; the default methods adapt a
 * CastEventListener's onEvent to the abstract subscribe methods.
 */
package com.bitmovin.player.event

import kotlin.reflect.KClass

internal interface PrivateEventEmitter<I : PrivateEvent> {
    fun <E: I> subscribe(eventListener: CastEventListener<E>) {
        // Routed through subscribeAll, so no event class filters this listener.
        subscribeAll(eventListener::onEvent)
    }

    fun <E: I> subscribeTo(eventClass: Class<E>, eventListener: CastEventListener<E>) {
        subscribeWith(eventClass.kotlin, eventListener::onEvent)
    }

    fun <E: I> subscribeAll(action: (E) -> Unit)
    fun <E: I> subscribeWith(eventClass: KClass<E>, action: (E) -> Unit)
}
