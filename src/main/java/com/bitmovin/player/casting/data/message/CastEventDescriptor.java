/*
 * Holds the PrivateEvent subclass that a remote event name maps to in CastRegistry.
 */
package com.bitmovin.player.casting.data.message;

import com.bitmovin.player.event.PrivateEvent;

public class CastEventDescriptor {

    private Class<? extends PrivateEvent> eventType;

    public CastEventDescriptor(Class<? extends PrivateEvent> eventType) {
        this.eventType = eventType;
    }

    public Class<? extends PrivateEvent> getEventType() {
        return eventType;
    }
}
