/*
 * Converts Thumbnail objects to and from the JSON object described below, for use as a Gson type
 * adapter. Deserializing requires start, end, url and text but lets the x, y, w and h region
 * fields fall back to -1. Serializing writes the required fields directly and hands the region
 * fields to putOptionalInt.
 */
package com.bitmovin.player.json

import android.net.Uri
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * A JSON serializer and deserializer for a [Thumbnail] object.
 *
 * The expected json format:
 * {
 *  "start": 0.0,
 *  "end": 10.0,
 *  "x": 0,
 *  "y": 0,
 *  "w": 160,
 *  "h": 90,
 *  "url": "https://example.com/image.jpg",
 *  "text": "https://example.com/image.jpg#xywh=0,0,160,90",
 * }
 */
internal class ThumbnailAdapter : JsonDeserializer<Thumbnail>, JsonSerializer<Thumbnail> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Thumbnail {
        val obj = json.asJsonObject
        // A missing key yields null here, so a missing start, end, url or text fails with a
        // NullPointerException rather than taking a default.
        val start = obj["start"].asDouble
        val end = obj["end"].asDouble
        // A missing x, y, w or h becomes -1.
        val x = JsonIntUtilsKt.getIntOrDefault(obj, "x", -1)
        val y = JsonIntUtilsKt.getIntOrDefault(obj, "y", -1)
        val width = JsonIntUtilsKt.getIntOrDefault(obj, "w", -1)
        val height = JsonIntUtilsKt.getIntOrDefault(obj, "h", -1)
        // The url string is parsed into a Uri here and written back with toString when
        // serializing.
        val uri = Uri.parse(obj["url"].asString)
        val text = obj["text"].asString

        return Thumbnail(
            start = start,
            end = end,
            x = x,
            y = y,
            width = width,
            height = height,
            uri = uri,
            text = text
        )
    }

    override fun serialize(src: Thumbnail, typeOfSrc: Type, context: JsonSerializationContext): JsonObject {
        val obj = JsonObject()
        obj.addProperty("start", src.start)
        obj.addProperty("end", src.end)
        obj.addProperty("url", src.uri.toString())
        obj.addProperty("text", src.text)
        JsonIntUtilsKt.putOptionalInt(obj, "x", src.x)
        JsonIntUtilsKt.putOptionalInt(obj, "y", src.y)
        JsonIntUtilsKt.putOptionalInt(obj, "w", src.width)
        JsonIntUtilsKt.putOptionalInt(obj, "h", src.height)

        return obj
    }
}
