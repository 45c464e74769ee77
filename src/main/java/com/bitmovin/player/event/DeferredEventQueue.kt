package com.bitmovin.player.event

import com.bitmovin.player.api.event.Event

/**
 * Collects events while a state change is under way and emits them, in order, once flush is
 * called, so listeners see the finished state.
 */
internal class DeferredEventQueue(private val eventEmitter: EventEmitter2) {
    private val events = mutableListOf<Event>()

    fun enqueue(event: Event) {
        events += event
    }

    fun flush() {
        val pending = events.toList()
        events.clear()
        pending.forEach { eventEmitter.emit(it) }
    }
}
