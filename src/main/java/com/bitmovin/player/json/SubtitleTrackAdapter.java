/*
 * Gson adapter that converts a SubtitleTrack to and from a JSON object with the keys id, lang,
 * label, url, default, isForced and roles. Each role is an object of schemeIdUri, value and id.
 * Deserialization returns null when id is absent. Missing or JSON-null strings become null,
 * missing booleans become false, and the track gets null as its second constructor argument.
 * Serialization sets every key, with null strings becoming JSON null members.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.api.media.MediaTrackRole;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SubtitleTrackAdapter implements JsonDeserializer<SubtitleTrack>, JsonSerializer<SubtitleTrack> {

    /**
     * The key "id" is shared by the track object and by each role object.
     */
    private static String idKey = "id";
    private static String languageKey = "lang";
    private static String labelKey = "label";
    private static String urlKey = "url";
    private static String defaultKey = "default";
    private static String isForcedKey = "isForced";
    private static String rolesKey = "roles";
    private static String schemeIdUriKey = "schemeIdUri";
    private static String valueKey = "value";

    @Override
    public SubtitleTrack deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();

        // Without an id key the whole object yields null. An id key holding JSON null still yields
        // a track, with a null id.
        if (!jsonObject.has(idKey)) {
            return null;
        }

        String id;
        String language;
        String label;
        String url;
        // Booleans stay false when their key is missing or JSON null.
        boolean isDefault = false;
        boolean isForced = false;
        // Starts empty, so a track without a usable roles array gets an empty list rather than
        // null.
        List<MediaTrackRole> mediaTrackRoles = new ArrayList<>();

        JsonElement idJsonElement = jsonObject.get(idKey);
        if (!idJsonElement.isJsonNull()) {
            id = idJsonElement.getAsString();
        } else {
            id = null;
        }

        if (jsonObject.has(languageKey)) {
            JsonElement languageJsonElement = jsonObject.get(languageKey);
            if (!languageJsonElement.isJsonNull()) {
                language = languageJsonElement.getAsString();
            } else {
                language = null;
            }
        } else {
            language = null;
        }

        if (jsonObject.has(labelKey)) {
            JsonElement labelJsonElement = jsonObject.get(labelKey);
            if (!labelJsonElement.isJsonNull()) {
                label = labelJsonElement.getAsString();
            } else {
                label = null;
            }
        } else {
            label = null;
        }

        if (jsonObject.has(urlKey)) {
            JsonElement urlJsonElement = jsonObject.get(urlKey);
            if (!urlJsonElement.isJsonNull()) {
                url = urlJsonElement.getAsString();
            } else {
                url = null;
            }
        } else {
            url = null;
        }

        if (jsonObject.has(defaultKey)) {
            JsonElement defaultJsonElement = jsonObject.get(defaultKey);
            if (!defaultJsonElement.isJsonNull()) {
                isDefault = defaultJsonElement.getAsBoolean();
            }
        }

        if (jsonObject.has(isForcedKey)) {
            JsonElement isForcedJsonElement = jsonObject.get(isForcedKey);
            if (!isForcedJsonElement.isJsonNull()) {
                isForced = isForcedJsonElement.getAsBoolean();
            }
        }

        if (jsonObject.has(rolesKey)) {
            JsonElement rolesJsonElement = jsonObject.get(rolesKey);
            // A roles value that is not an array is ignored rather than failing deserialization.
            if (rolesJsonElement.isJsonArray()) {
                JsonArray jsonRoles = rolesJsonElement.getAsJsonArray();
                for (JsonElement jsonRole : jsonRoles) {
                    // get returns Java null for a missing key, hence the null checks below.
                    // schemeIdUri has no such check: a role without it throws
                    // NullPointerException, and a non-object role throws IllegalStateException.
                    JsonElement valueJsonElement = jsonRole.getAsJsonObject().get(valueKey);
                    JsonElement roleIdJsonElement = jsonRole.getAsJsonObject().get(idKey);
                    String schemeIdUri = jsonRole.getAsJsonObject().getAsJsonPrimitive(schemeIdUriKey).getAsString();

                    String value = null;
                    if (valueJsonElement != null && !valueJsonElement.isJsonNull()) {
                        value = valueJsonElement.getAsString();
                    }

                    String roleId = null;
                    if (roleIdJsonElement != null && !roleIdJsonElement.isJsonNull()) {
                        roleId = roleIdJsonElement.getAsString();
                    }

                    mediaTrackRoles.add(new MediaTrackRole(schemeIdUri, value, roleId));
                }
            }
        }

        // The arguments are positional in the order url, null, label, id, isDefault, language,
        // isForced, roles. This differs from the JSON key order, so keep it aligned with the
        // constructor when editing.
        return new SubtitleTrack(
            url,
            null,
            label,
            id,
            isDefault,
            language,
            isForced,
            mediaTrackRoles
        );
    }

    @Override
    public JsonElement serialize(SubtitleTrack src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        // Only the keys that deserialize reads are written. The second constructor argument is not
        // stored, so it comes back null after a round trip.
        jsonObject.addProperty(idKey, src.getId());
        jsonObject.addProperty(languageKey, src.getLanguage());
        jsonObject.addProperty(labelKey, src.getLabel());
        jsonObject.addProperty(urlKey, src.getUrl());
        jsonObject.addProperty(defaultKey, src.isDefault());
        jsonObject.addProperty(isForcedKey, src.isForced());

        JsonArray jsonRoles = new JsonArray();
        // Each role becomes its own object. The roles key is added even when the list is empty.
        for (MediaTrackRole role : src.getRoles()) {
            JsonObject jsonRole = new JsonObject();
            jsonRole.addProperty(schemeIdUriKey, role.getSchemeIdUri());
            jsonRole.addProperty(valueKey, role.getValue());
            jsonRole.addProperty(idKey, role.getId());
            jsonRoles.add(jsonRole);
        }
        jsonObject.add(rolesKey, jsonRoles);

        return jsonObject;
    }
}
