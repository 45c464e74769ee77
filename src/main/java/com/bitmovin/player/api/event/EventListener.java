package com.bitmovin.player.api.event;

/**
 * Typed by event class, so onEvent only receives events of type E.
 */
public interface EventListener<E extends Event> {
    /**
     * Should be implemented on a custom listener to a certain event.
     *
     * @param event the event which occurs.
     */
    void onEvent(E event);
}
