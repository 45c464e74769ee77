/*
 * Keeps public events on the inherited BaseEventDispatcher, to which the public subscribe, remove
 * and emit overrides delegate, and delivers private events itself. Private subscriptions are held
 * in one list that is guarded by its own lock. Emitting posts delivery onto the handler, and the
 * matching listeners are copied under that lock before any is called.
 */
package com.bitmovin.player.event

import android.os.Handler
import com.bitmovin.player.api.event.Event
import kotlin.reflect.KClass

/**
 * The player's [EventEmitter2]: public events as in [BaseEventDispatcher], private events to the
 * private listeners of their class.
 */
internal class HandlerEventDispatcher(private val handler: Handler) : BaseEventDispatcher<Event>(handler), EventEmitter2 {
    /**
     * An event matches every entry whose class it is an instance of, so an event is also delivered
     * to its superclasses' subscribers.
     */
    private val privateSubscriptions = mutableListOf<Pair<KClass<out PrivateEvent>, PrivateSubscription<PrivateEvent>>>()

    override fun <E : Event> subscribeWith2(eventClass: KClass<E>, action: (E) -> Unit) = subscribe(eventClass, action)

    override fun removeWhenMatched(action: (KClass<out Event>) -> Boolean) = removeWhere(action)

    override fun <E : Event> emit(event: E) = super.emit(event)

    override fun <E : PrivateEvent> emit(event: E) {
        // Delivery runs later on the handler's thread, not inside emit; an event that matches no
        // entry is dropped.
        handler.post {
            val matching = synchronized(privateSubscriptions) {
                privateSubscriptions.filter { it.first.isInstance(event) }.map { it.second }
            }
            matching.forEach { it.action(event) }
        }
    }

    /**
     * Registers under PrivateEvent itself, which every private event is an instance of.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <E : PrivateEvent> subscribeAll(action: (E) -> Unit) =
        subscribeWith(PrivateEvent::class, action as (PrivateEvent) -> Unit)

    @Suppress("UNCHECKED_CAST")
    override fun <E : PrivateEvent> subscribeWith(eventClass: KClass<E>, action: (E) -> Unit) {
        synchronized(privateSubscriptions) {
            // Entries are never merged, so subscribing the same action twice runs it twice per
            // event.
            privateSubscriptions += eventClass to PrivateSubscription(action as (PrivateEvent) -> Unit)
        }
    }
}
