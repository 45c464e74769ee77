package com.bitmovin.player.api.event

import kotlin.reflect.KClass

/**
 * A common interface for anything that emits [Event]s. An EventEmitter allows callbacks to be registered (and
 * de-registered) to react to future events.
 */
interface EventEmitter<T : Event> : JavaEventEmitter<T> {

    /**
     * Registers an event listener that is called every time the player fires an event of type [E] or one of its
     * subtypes.
     * This method is routinely used to register handlers for [PlayerEvent] and [SourceEvent].
     * Note: The order in which events are invoked is not defined. If multiple listeners are attached to the same
     * event, there is no defined ordering among them. If the handling of one event must be delayed until another
     * listener has processed a different event, use [next] or buffer the event that cannot be processed at the time
     * and continue once the missing event has been received.
     *
     * @param action function that is called with the player event's contents once it is received.
     */
    fun <E : T> on(eventClass: KClass<E>, action: (E) -> Unit)

    /**
     * Registers an event listener that is called every time the player fires an event of type [E] or one of its
     * subtypes.
     * This method is routinely used to register handlers for [PlayerEvent] and [SourceEvent].
     * Note: The order in which events are invoked is not defined. If multiple listeners are attached to the same
     * event, there is no defined ordering among them. If the handling of one event must be delayed until another
     * listener has processed a different event, use [next] or buffer the event that cannot be processed at the time
     * and continue once the missing event has been received.
     */
    override fun <E : T> on(eventClass: Class<E>, eventListener: EventListener<E>) {
        // Adapts the Java overload to the KClass one: the Class becomes its KClass, and the
        // listener is wrapped in a bound reference to its onEvent. A new reference object is made
        // on every call, so the Kotlin overload never receives the listener instance itself.
        on(eventClass.kotlin, eventListener::onEvent)
    }

    /**
     * Registers an event listener that is called once and then de-registered on the next player event of type [E]
     * or one of its subtypes.
     *
     * @param action function that is called with the player event's contents once it is received.
     */
    fun <E : T> next(eventClass: KClass<E>, action: (E) -> Unit)

    /**
     * Registers an event listener that is called once and then de-registered on the next player event of type [E]
     * or one of its subtypes.
     */
    override fun <E : T> next(eventClass: Class<E>, eventListener: EventListener<E>) {
        // Same adaptation as on. The wrapper is what gets registered, so the one-time
        // de-registration after the first event acts on that wrapper, not on the listener.
        next(eventClass.kotlin, eventListener::onEvent)
    }

    /**
     * Removes any [on] or [next] event listeners, that are registered for events exactly of type [E], with the
     * given [action].
     *
     * Note: This call will remove any registered [on] and [next] listeners that have been registered for the given
     * exact [eventClass], but will NOT remove any listeners registered with the [on] and [next] call using a
     * superclass of [E].
     *
     * @param action The listener that should be removed
     */
    fun <E : T> off(action: (E) -> Unit)

    /**
     * Removes any [on] or [next] event listeners, that are registered for events exactly of type [E], with the
     * given [action].
     *
     * Note: This call will remove any registered [on] and [next] listeners that have been registered for the given
     * exact [eventClass], but will NOT remove any listeners registered with the [on] and [next] call using a
     * superclass of [E].
     *
     * @param action The listener that should be removed
     * @param eventClass The class of the event for which the listener should be removed
     */
    fun <E : T> off(eventClass: KClass<E>, action: (E) -> Unit)

    /**
     * Removes any [on] or [next] event listeners, that are registered for events exactly of type [E], with the
     * given [action].
     *
     * Note: This call will remove any registered [on] and [next] listeners that have been registered for the given
     * exact [eventClass], but will NOT remove any listeners registered with the [on] and [next] call using a
     * superclass of [E].
     *
     * @param eventListener The listener that should be removed
     */
    override fun <E : T> off(eventListener: EventListener<E>) {
        // Builds a fresh bound reference that is never the same instance passed to on or next. It
        // can only match that registration by equality: Kotlin bound references to the same
        // receiver and function are equal but not identical.
        off(eventListener::onEvent)
    }

    /**
     * Removes any [on] or [next] event listeners, that are registered for events exactly of type [E], with the
     * given [action].
     *
     * Note: This call will remove any registered [on] and [next] listeners that have been registered for the given
     * exact [eventClass], but will NOT remove any listeners registered with the [on] and [next] call using a
     * superclass of [E].
     *
     * @param eventListener The listener that should be removed
     * @param eventClass The class of the event for which the listener should be removed
     */
    override fun <E : T> off(eventClass: Class<E>, eventListener: EventListener<E>) {
        // Same equality-based match as the single-argument off, limited to listeners registered
        // for exactly this Class. A listener registered through a supertype of it stays
        // registered.
        off(eventClass.kotlin, eventListener::onEvent)
    }
}
