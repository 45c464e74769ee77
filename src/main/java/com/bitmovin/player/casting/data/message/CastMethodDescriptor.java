/*
 * Event descriptor that adds the class a remote method's response is parsed into.
 */
package com.bitmovin.player.casting.data.message;

import com.bitmovin.player.event.PrivateCastEvent;

public class CastMethodDescriptor extends CastEventDescriptor {
    private Class responseType;

    /**
     * Narrows the event type to PrivateCastEvent subclasses, while the base class accepts any
     * PrivateEvent.
     */
    public CastMethodDescriptor(Class<? extends PrivateCastEvent> eventType, Class responseType) {
        super(eventType);
        this.responseType = responseType;
    }

    public Class getResponseType() { return responseType; }

}
