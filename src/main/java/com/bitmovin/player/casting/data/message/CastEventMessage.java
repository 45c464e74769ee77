/*
 * Generic message pairing an event name with its PrivateEvent data; Gson handles it through
 * CastEventCallbackAdapter.
 */
package com.bitmovin.player.casting.data.message;

import com.bitmovin.player.event.PrivateEvent;
import com.bitmovin.player.json.CastEventCallbackAdapter;

@com.google.gson.annotations.JsonAdapter(CastEventCallbackAdapter.class)
public class CastEventMessage<T  extends PrivateEvent> {
    private String eventName = null;
    private T eventData = null;

    public CastEventMessage(String eventName, T eventData) {
        this.eventName = eventName;
        this.eventData = eventData;
    }

}
