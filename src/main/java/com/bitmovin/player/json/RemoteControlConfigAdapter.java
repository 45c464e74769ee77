/*
 * Converts a RemoteControlConfig to a JSON object and back. serialize() always writes all six
 * keys, while deserialize() starts from a new RemoteControlConfig and calls a setter only for each
 * key it finds, so a full round trip restores every written value and partial JSON falls back to
 * the constructor's values.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.api.casting.RemoteControlConfig;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gson adapter for RemoteControlConfig. A key that is absent keeps the config's default.
 */
public class RemoteControlConfigAdapter implements JsonSerializer<RemoteControlConfig>, JsonDeserializer<RemoteControlConfig> {

    @Override
    public JsonElement serialize(RemoteControlConfig src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        // A null stylesheet URL is written as JSON null, which the reading side skips, leaving the
        // default in place.
        jsonObject.addProperty("receiverStylesheetUrl", src.getReceiverStylesheetUrl());
        JsonObject custom = new JsonObject();
        // Entries are copied one by one; the map returned by getCustomReceiverConfig must not be
        // null, since entrySet() is called on it directly.
        for (Map.Entry<String, String> entry : src.getCustomReceiverConfig().entrySet()) {
            custom.addProperty(entry.getKey(), entry.getValue());
        }
        jsonObject.add("customReceiverConfig", custom);
        jsonObject.addProperty("isCastEnabled", src.isCastEnabled());
        jsonObject.addProperty("sendManifestRequestsWithCredentials", src.getSendManifestRequestsWithCredentials());
        jsonObject.addProperty("sendSegmentRequestsWithCredentials", src.getSendSegmentRequestsWithCredentials());
        jsonObject.addProperty("sendDrmLicenseRequestsWithCredentials", src.getSendDrmLicenseRequestsWithCredentials());
        return jsonObject;
    }

    @Override
    public RemoteControlConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        RemoteControlConfig config = new RemoteControlConfig();
        // Both a missing key and an explicit JSON null keep the default stylesheet URL.
        if (jsonObject.has("receiverStylesheetUrl") && !jsonObject.get("receiverStylesheetUrl").isJsonNull()) {
            config.setReceiverStylesheetUrl(jsonObject.get("receiverStylesheetUrl").getAsString());
        }
        // This key has no null check: when present it must be a JSON object, and each value is
        // read with getAsString, so a nested object or array inside it throws.
        if (jsonObject.has("customReceiverConfig")) {
            // LinkedHashMap keeps the JSON key order, which matches the order serialize() wrote
            // the entries in.
            Map<String, String> custom = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : jsonObject.getAsJsonObject("customReceiverConfig").entrySet()) {
                custom.put(entry.getKey(), entry.getValue().getAsString());
            }
            config.setCustomReceiverConfig(custom);
        }
        // The JSON key keeps the getter's name isCastEnabled, while the setter is setCastEnabled,
        // so renaming either side breaks the round trip.
        if (jsonObject.has("isCastEnabled")) {
            config.setCastEnabled(jsonObject.get("isCastEnabled").getAsBoolean());
        }
        // Each present flag is read with getAsBoolean: a string primitive is parsed, and only
        // "true" in any case gives true, so a number such as 1 is read as "1" and gives false.
        if (jsonObject.has("sendManifestRequestsWithCredentials")) {
            config.setSendManifestRequestsWithCredentials(jsonObject.get("sendManifestRequestsWithCredentials").getAsBoolean());
        }
        if (jsonObject.has("sendSegmentRequestsWithCredentials")) {
            config.setSendSegmentRequestsWithCredentials(jsonObject.get("sendSegmentRequestsWithCredentials").getAsBoolean());
        }
        if (jsonObject.has("sendDrmLicenseRequestsWithCredentials")) {
            config.setSendDrmLicenseRequestsWithCredentials(jsonObject.get("sendDrmLicenseRequestsWithCredentials").getAsBoolean());
        }
        return config;
    }
}
