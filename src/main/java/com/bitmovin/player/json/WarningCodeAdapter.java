/*
 * Lets Gson turn a warning code into plain JSON and back: serialize writes the integer from
 * getValue, and deserialize hands that integer to fromValue.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.api.deficiency.WarningCode;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson adapter that writes a WarningCode as its numeric value and reads it back through
 * WarningCode.fromValue.
 */
public class WarningCodeAdapter implements JsonSerializer<WarningCode>, JsonDeserializer<WarningCode> {

    @Override
    public JsonElement serialize(WarningCode src, Type typeOfSrc, JsonSerializationContext context) {
        // Only the number is written; for example, a code whose getValue is 1000 becomes the JSON
        // value 1000.
        return new JsonPrimitive(src.getValue());
    }

    @Override
    public WarningCode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // getAsInt needs a JSON value Gson can read as an int; anything else makes Gson throw.
        return WarningCode.Companion.fromValue(json.getAsInt());
    }
}
