/*
 * Converts AudioTrack objects to and from Gson JSON trees. serialize() writes every field and each
 * role, and deserialize() reads them back through stringOrNull, so most keys are optional; only
 * the track id and each role's schemeIdUri are required.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.api.media.MediaTrackRole;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson adapter that maps an AudioTrack to a flat JSON object with a nested "roles" array, in the
 * keys SubtitleTrackAdapter uses.
 */
public class AudioTrackAdapter implements JsonDeserializer<AudioTrack>, JsonSerializer<AudioTrack> {

    @Override
    public AudioTrack deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        List<MediaTrackRole> roles = new ArrayList<>();
        // A missing roles key, or one that is not an array, gives an empty role list instead of an
        // error.
        if (jsonObject.has("roles") && jsonObject.get("roles").isJsonArray()) {
            for (JsonElement role : jsonObject.getAsJsonArray("roles")) {
                // Each roles element must be a JSON object; getAsJsonObject throws for a string,
                // number or null entry.
                JsonObject roleObject = role.getAsJsonObject();
                // schemeIdUri is required: if it is absent, get returns null and getAsString
                // throws a NullPointerException, while value and id may be missing or null.
                roles.add(new MediaTrackRole(
                        roleObject.get("schemeIdUri").getAsString(),
                        stringOrNull(roleObject, "value"),
                        stringOrNull(roleObject, "id")));
            }
        }
        return new AudioTrack(
                stringOrNull(jsonObject, "url"),
                stringOrNull(jsonObject, "label"),
                jsonObject.get("id").getAsString(),
                jsonObject.has("default") && jsonObject.get("default").getAsBoolean(),
                stringOrNull(jsonObject, "lang"),
                roles);
    }

    @Override
    public JsonElement serialize(AudioTrack src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", src.getId());
        // Gson writes a null String from addProperty as JSON null, which stringOrNull reads back
        // as null, so null language, label and url survive a round trip.
        jsonObject.addProperty("lang", src.getLanguage());
        jsonObject.addProperty("label", src.getLabel());
        jsonObject.addProperty("url", src.getUrl());
        jsonObject.addProperty("default", src.isDefault());
        JsonArray roles = new JsonArray();
        for (MediaTrackRole role : src.getRoles()) {
            JsonObject roleObject = new JsonObject();
            roleObject.addProperty("schemeIdUri", role.getSchemeIdUri());
            roleObject.addProperty("value", role.getValue());
            roleObject.addProperty("id", role.getId());
            roles.add(roleObject);
        }
        jsonObject.add("roles", roles);
        return jsonObject;
    }

    private static String stringOrNull(JsonObject jsonObject, String key) {
        JsonElement element = jsonObject.get(key);
        // A missing key and an explicit JSON null both give null; an object or array value would
        // make getAsString throw.
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
