/*
 * Helpers on a Gson JsonObject: read an int with a fallback, and write an int only when it is zero
 * or positive.
 */
package com.bitmovin.player.json;

import com.google.gson.JsonObject;

public final class JsonIntUtilsKt {
    static final int getIntOrDefault(JsonObject jsonObject, String key, int defaultValue) {
        // A key that is present but holds JSON null or a non-numeric value makes getAsInt throw
        // instead of returning the default.
        return jsonObject.has(key) ? jsonObject.get(key).getAsInt() : defaultValue;
    }

    private static final void writeIntIfNonNegative(JsonObject jsonObject, String key, int value) {
        // Negative values are left out: -1 writes nothing, while 0 writes 0.
        if (0 <= value) {
            jsonObject.addProperty(key, value);
        }

    }

    public static final void putOptionalInt(JsonObject jsonObject, String key, int value) {
        writeIntIfNonNegative(jsonObject, key, value);
    }

    // Uses -1 as the default value when bit 2 of the mask is set
    static int getIntOrDefaultWithMask(JsonObject jsonObject, String key, int defaultValue, int mask, Object marker) {
        return getIntOrDefault(jsonObject, key, (mask & 2) != 0 ? -1 : defaultValue);
    }
}
