package com.bitmovin.player.ui;

import com.bitmovin.player.json.JsonConverterProvider;

/**
 * Converts an object to its JSON representation.
 */
public final class JsonSerializerKt {
    /**
     * Returns the JSON representation of the object as string.
     */
    public static final String toJsonString(Object receiver) {
        // The converter is looked up from JsonConverterProvider on every call, not cached here.
        return toJson(receiver);
    }

    /**
     * Returns the JSON representation of the object as string.
     *
     * @param receiver Receiving object
     * @return JSON representation of the object
     */
    private static final String toJson(Object receiver) {
        return JsonConverterProvider.INSTANCE.getInstance().toJson(receiver);
    }
}
