/*
 * Declares the emitter that combines the internal and Java-facing emitter contracts and adds
 * subscribe and unsubscribe calls, either for every TimestampedEvent or for one event class, keyed
 * by the action function.
 */
package com.bitmovin.player.core.event

import com.bitmovin.player.api.event.JavaEventEmitter
import com.bitmovin.player.core.internal.InternalEventEmitter
import kotlin.reflect.KClass

internal interface CoreEventEmitter : InternalEventEmitter, JavaEventEmitter {
    fun subscribe(action: (TimestampedEvent) -> Unit)
    fun subscribeTo(eventClass: KClass<out TimestampedEvent>, action: (TimestampedEvent) -> Unit)
    fun unsubscribe(action: (TimestampedEvent) -> Unit)
    fun unsubscribeFrom(eventClass: KClass<out TimestampedEvent>, action: (TimestampedEvent) -> Unit)
}
