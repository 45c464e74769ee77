/*
 * Generic message pairing a CastMethodCall with its result; Gson handles it through
 * CastMethodCallbackAdapter.
 */
package com.bitmovin.player.casting.data.message;

import com.bitmovin.player.json.CastMethodCallbackAdapter;

@com.google.gson.annotations.JsonAdapter(CastMethodCallbackAdapter.class)
public class CastMethodMessage<T> {
    private CastMethodCall method;
    private T result;

    public CastMethodMessage(CastMethodCall method, T result) {
        this.method = method;
        this.result = result;
    }

}
