/*
 * Registration and removal swap in a new SubscriptionHolder for each event class while holding a
 * lock on the map. Dispatch copies the matching holders under that lock and runs their actions
 * after releasing it.
 */
package com.bitmovin.player.event

import android.os.Handler
import android.os.Looper
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventEmitter
import kotlin.reflect.KClass

/**
 * Keeps listeners per event class and calls them for every emitted event of that class or a
 * subclass. Listeners the player registers itself ([subscribe]) run before the ones registered
 * through [on] and [next]. Events emitted off the handler's thread are posted to it.
 */
internal open class BaseEventDispatcher<T : Event>(private val handler: Handler) : EventEmitter<T> {
    /**
     * Insertion order of event classes decides the order in which listeners for different matching
     * classes run within the internal and external groups.
     */
    private val subscriptions = LinkedHashMap<KClass<out Event>, SubscriptionHolder<Event>>()

    @Suppress("UNCHECKED_CAST")
    private fun <E : T> add(eventClass: KClass<E>, action: (E) -> Unit, internal: Boolean, once: Boolean) =
        synchronized(subscriptions) {
            val holder = subscriptions[eventClass] ?: SubscriptionHolder()
            val subscription = Subscription(action as (Event) -> Unit, once)
            // A new list and a new holder replace the old ones, so a snapshot taken in
            // dispatchToListeners is not changed by listeners added later.
            subscriptions[eventClass] = if (internal) {
                holder.copy(internal = holder.internal + subscription)
            } else {
                holder.copy(external = holder.external + subscription)
            }
        }

    private fun remove(matches: (KClass<out Event>) -> Boolean, action: ((Nothing) -> Unit)?) =
        synchronized(subscriptions) {
            for ((eventClass, holder) in subscriptions.entries.toList()) {
                if (!matches(eventClass)) continue
                // When action is null the filter keeps nothing, so removeWhere empties both lists.
                // Otherwise only entries whose action equals the given one are dropped. Emptied
                // holders stay in the map.
                subscriptions[eventClass] = SubscriptionHolder(
                    holder.internal.filter { action != null && it.action != action },
                    holder.external.filter { action != null && it.action != action },
                )
            }
        }

    override fun <E : T> on(eventClass: KClass<E>, action: (E) -> Unit) = add(eventClass, action, false, false)

    override fun <E : T> next(eventClass: KClass<E>, action: (E) -> Unit) = add(eventClass, action, false, true)

    override fun <E : T> off(action: (E) -> Unit) = remove({ true }, action)

    override fun <E : T> off(eventClass: KClass<E>, action: (E) -> Unit) = remove({ it == eventClass }, action)

    fun <E : T> subscribe(eventClass: KClass<E>, action: (E) -> Unit) = add(eventClass, action, true, false)

    /**
     * Drops every listener of the event classes that [matches] accepts.
     */
    fun removeWhere(matches: (KClass<out Event>) -> Boolean) = remove(matches, null)

    open fun <E : T> emit(event: E) {
        // On the handler's own thread, listeners have all run by the time emit returns.
        if (Looper.myLooper() == handler.looper) {
            dispatchEvent(event)
        } else {
            handler.post { dispatchEvent(event) }
        }
    }

    open fun <E : T> dispatchEvent(event: E) {
        dispatchToListeners(event)
    }

    fun dispatchToListeners(event: Event) {
        val matching = synchronized(subscriptions) {
            subscriptions.filterKeys { it.isInstance(event) }.values.toList()
        }
        val internal = matching.flatMap { it.internal }
        val external = matching.flatMap { it.external }
        // A listener added with next(Event::class) also matches a subclass event, so it lands in
        // this list and fires once.
        val once = (internal + external).filter { it.removeAfterExecution }
        if (once.isNotEmpty()) {
            // Once-only listeners are removed from every class before any action runs, so an event
            // emitted from inside a listener does not fire them again.
            synchronized(subscriptions) {
                for ((eventClass, holder) in subscriptions.entries.toList()) {
                    subscriptions[eventClass] = SubscriptionHolder(holder.internal - once.toSet(), holder.external - once.toSet())
                }
            }
        }
        // Listeners added or removed by these actions only affect later events.
        internal.forEach { it.action(event) }
        external.forEach { it.action(event) }
    }
}
