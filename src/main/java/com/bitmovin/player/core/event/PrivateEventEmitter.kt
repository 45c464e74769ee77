/*
 * Typed subscribe-and-dispatch contract whose default methods adapt a PrivateEventListener's
 * onEvent into a typed subscription.
 */
package com.bitmovin.player.core.event

import kotlin.jvm.kotlin
import kotlin.reflect.KClass

internal interface PrivateEventEmitter {
    fun <T : TimestampedEvent> subscribeTyped(eventClass: KClass<T>, action: (T) -> Unit)
    fun dispatch(event: TimestampedEvent)
    fun addListener(eventListener: PrivateEventListener) {
        // Subscribes with the base TimestampedEvent class, whereas addListenerFor narrows the
        // subscription to one event class.
        subscribeTyped(TimestampedEvent::class, eventListener::onEvent)
    }

    fun addListenerFor(eventClass: Class<out TimestampedEvent>, eventListener: PrivateEventListener) {
        // The Java Class is turned into a KClass with the kotlin extension so it fits
        // subscribeTyped.
        subscribeTyped(eventClass.kotlin, eventListener::onEvent)
    }

    fun removeListener(action: (TimestampedEvent) -> Unit)
}
