/*
 * Gson adapter for ThumbnailTrack. Serialization writes url, id, label and default, but
 * deserialization reads only url and builds the track from it. So id, label and default do not
 * survive a round trip through this adapter.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ThumbnailTrackAdapter implements JsonSerializer<ThumbnailTrack>, JsonDeserializer<ThumbnailTrack> {

    @Override
    public JsonElement serialize(ThumbnailTrack src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("url", src.getUrl());
        jsonObject.addProperty("id", src.getId());
        jsonObject.addProperty("label", src.getLabel());
        jsonObject.addProperty("default", src.isDefault());
        return jsonObject;
    }

    @Override
    public ThumbnailTrack deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A missing url key makes get return null, and the chained call throws
        // NullPointerException. A url that is not a primitive throws IllegalStateException.
        JsonPrimitive url = json.getAsJsonObject().get("url").getAsJsonPrimitive();
        return new ThumbnailTrack(url.getAsString());
    }
}
