/*
 * Generic callback message pairing a call id with a payload; Gson serializes it through
 * CastCallbackAdapter.
 */
package com.bitmovin.player.casting.data.message;

import com.bitmovin.player.json.CastCallbackAdapter;

@com.google.gson.annotations.JsonAdapter(CastCallbackAdapter.class)
public class CastCallbackMessage<T> {
    /**
     * The -1 default is always overwritten by the constructor.
     */
    private int callId = -1;
    private T payload;

    public CastCallbackMessage(int callId, T payload) {
        this.callId = callId;
        this.payload = payload;
    }

}
