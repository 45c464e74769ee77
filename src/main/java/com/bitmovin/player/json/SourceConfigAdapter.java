/*
 * serialize() writes the top-level fields, then an optional drm object, a subtitleTracks array and
 * an optional thumbnailTrack. deserialize() reverses this, requiring url and type and treating
 * everything else as optional. Tracks are passed to the Gson context, so the adapters registered
 * for SubtitleTrack and ThumbnailTrack decide their shape; only the DRM settings are flattened by
 * hand, into the licenseUrl, uuid, licenseRenewable and headers keys.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.api.drm.DrmConfig;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.SourceType;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Gson adapter for the parts of a SourceConfig that describe stored content: URL, type, texts,
 * poster, DRM, subtitle and thumbnail tracks.
 */
public class SourceConfigAdapter implements JsonSerializer<SourceConfig>, JsonDeserializer<SourceConfig> {

    @Override
    public JsonElement serialize(SourceConfig src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("url", src.getUrl());
        // The enum constant's name is stored so that valueOf can map it back; renaming a constant
        // makes earlier JSON unreadable.
        jsonObject.addProperty("type", src.getType().name());
        jsonObject.addProperty("title", src.getTitle());
        jsonObject.addProperty("description", src.getDescription());
        jsonObject.addProperty("poster", src.getPosterSource());
        jsonObject.addProperty("persistentPoster", src.isPosterPersistent());
        DrmConfig drmConfig = src.getDrmConfig();
        // No drm key is written when there is no DRM config, and deserialize() then leaves DRM
        // unset.
        if (drmConfig != null) {
            JsonObject drm = new JsonObject();
            drm.addProperty("licenseUrl", drmConfig.getLicenseUrl());
            // UUID.toString() gives the canonical form that UUID.fromString parses back; getUuid()
            // must not return null here.
            drm.addProperty("uuid", drmConfig.getUuid().toString());
            drm.addProperty("licenseRenewable", drmConfig.isLicenseRenewable());
            // The headers key is left out when there are no headers, so the reading side never
            // calls httpHeaders.
            if (drmConfig.getHttpHeaders() != null) {
                JsonObject headers = new JsonObject();
                for (Map.Entry<String, String> header : drmConfig.getHttpHeaders().entrySet()) {
                    headers.addProperty(header.getKey(), header.getValue());
                }
                drm.add("headers", headers);
            }
            jsonObject.add("drm", drm);
        }
        JsonArray subtitles = new JsonArray();
        for (SubtitleTrack track : src.getSubtitleTracks()) {
            // Passing SubtitleTrack.class makes Gson pick the adapter for that declared type
            // rather than for the object's runtime class.
            subtitles.add(context.serialize(track, SubtitleTrack.class));
        }
        jsonObject.add("subtitleTracks", subtitles);
        if (src.getThumbnailTrack() != null) {
            jsonObject.add("thumbnailTrack", context.serialize(src.getThumbnailTrack(), ThumbnailTrack.class));
        }
        return jsonObject;
    }

    @Override
    public SourceConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        // url and type are required: a missing key throws a NullPointerException, and a type
        // string that names no SourceType constant makes valueOf throw IllegalArgumentException.
        SourceConfig config = new SourceConfig(
                jsonObject.get("url").getAsString(),
                SourceType.valueOf(jsonObject.get("type").getAsString()));
        config.setTitle(stringOrNull(jsonObject, "title"));
        config.setDescription(stringOrNull(jsonObject, "description"));
        // The poster key written from getPosterSource() is read back here through setPosterImage.
        config.setPosterImage(stringOrNull(jsonObject, "poster"));
        // A missing persistentPoster key means false.
        config.setPosterPersistent(jsonObject.has("persistentPoster") && jsonObject.get("persistentPoster").getAsBoolean());
        if (jsonObject.has("drm")) {
            JsonObject drm = jsonObject.getAsJsonObject("drm");
            DrmConfig.Builder builder = new DrmConfig.Builder()
                    .uuid(UUID.fromString(drm.get("uuid").getAsString()));
            String licenseUrl = stringOrNull(drm, "licenseUrl");
            // The license URL is passed to the builder only when it is present and not null;
            // otherwise the builder is left as it is.
            if (licenseUrl != null) {
                builder.licenseUrl(licenseUrl);
            }
            if (drm.has("headers")) {
                // HashMap does not keep the header order from the JSON, so the order may differ
                // after a round trip.
                HashMap<String, String> headers = new HashMap<>();
                for (Map.Entry<String, JsonElement> header : drm.getAsJsonObject("headers").entrySet()) {
                    headers.put(header.getKey(), header.getValue().getAsString());
                }
                builder.httpHeaders(headers);
            }
            DrmConfig drmConfig = builder.build();
            // Unlike persistentPoster, a missing licenseRenewable key means true; it is set on the
            // built DrmConfig because it is a setter there, not a builder step.
            drmConfig.setLicenseRenewable(!drm.has("licenseRenewable") || drm.get("licenseRenewable").getAsBoolean());
            config.setDrmConfig(drmConfig);
        }
        if (jsonObject.has("subtitleTracks")) {
            for (JsonElement track : jsonObject.getAsJsonArray("subtitleTracks")) {
                SubtitleTrack subtitleTrack = context.deserialize(track, SubtitleTrack.class);
                // A track that the context gives back as null is skipped instead of being added.
                if (subtitleTrack != null) {
                    config.addSubtitleTrack(subtitleTrack);
                }
            }
        }
        if (jsonObject.has("thumbnailTrack")) {
            config.setThumbnailTrack((ThumbnailTrack) context.deserialize(jsonObject.get("thumbnailTrack"), ThumbnailTrack.class));
        }
        return config;
    }

    private static String stringOrNull(JsonObject jsonObject, String key) {
        JsonElement element = jsonObject.get(key);
        // Same helper as in AudioTrackAdapter: a missing key and JSON null both give null.
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
