/*
 * Stores ErrorCode values as plain JSON numbers. A round trip gives back the same code as long as
 * fromValue maps each getValue() result back to its code.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.api.deficiency.ErrorCode;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson adapter that writes an ErrorCode as its numeric value and reads it back through
 * ErrorCode.fromValue.
 */
public class ErrorCodeAdapter implements JsonSerializer<ErrorCode>, JsonDeserializer<ErrorCode> {

    @Override
    public JsonElement serialize(ErrorCode src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }

    @Override
    public ErrorCode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // getAsInt also parses a string primitive such as "42", but throws for JSON null, objects
        // and arrays.
        return ErrorCode.Companion.fromValue(json.getAsInt());
    }
}
