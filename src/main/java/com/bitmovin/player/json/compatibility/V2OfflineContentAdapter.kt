/*
 * Reads OfflineContent from the v2 JSON layout with single-letter keys. The id and base path are
 * read as strings, and the nested source config is handed to an injected SourceConfig
 * deserializer.
 */
package com.bitmovin.player.json.compatibility

import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.offline.OfflineContent
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

private const val SOURCE_ITEM_OBFUSCATED = "a"
private const val ROOT_FOLDER_OBFUSCATED = "b"
private const val CONTENT_ID_OBFUSCATED = "c"

/**
 * A JSON deserializer for the [OfflineContent] class.
 *
 * The expected json format:
 * {
 *   "a": { *JSON representation of a SourceConfig* },
 *   "b": "folder path name",
 *   "c": "the id"
 * }
 */
internal class V2OfflineContentAdapter(
    private val sourceConfigDeserializer: JsonDeserializer<SourceConfig>
) : JsonDeserializer<OfflineContent> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): OfflineContent = with(json.asJsonObject) {
        // Each getOrThrow raises JsonParseException for a missing key. The source config element
        // and the caller's context, which may be null, go straight to the injected deserializer.
        OfflineContent.create(
            id = getOrThrow(CONTENT_ID_OBFUSCATED).asString,
            contentBasePath = getOrThrow(ROOT_FOLDER_OBFUSCATED).asString,
            sourceConfig = sourceConfigDeserializer.deserialize(
                getOrThrow(SOURCE_ITEM_OBFUSCATED),
                SourceConfig::class.java,
                context
            )
        )
    }
}
