/*
 * Supplies a Gson, built once on first access, that reads OfflineContent in the v2 layout through
 * V2OfflineContentAdapter backed by SourceConfigAdapter.
 */
package com.bitmovin.player.json.compatibility

import com.bitmovin.player.json.SourceConfigAdapter
import com.bitmovin.player.offline.OfflineContent
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * A JSON converter used for deserializing from v2.
 */
internal val v2JsonConverter: Gson get() = lazyV2JsonConverter.value

private val lazyV2JsonConverter = lazy {
    GsonBuilder()
        .registerTypeAdapter(OfflineContent::class.java, V2OfflineContentAdapter(SourceConfigAdapter()))
        .create()
}
