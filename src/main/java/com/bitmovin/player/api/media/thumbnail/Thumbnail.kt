package com.bitmovin.player.api.media.thumbnail

import android.net.Uri
import com.bitmovin.player.json.ThumbnailAdapter
import com.google.gson.annotations.JsonAdapter

/**
 * Represents a thumbnail.
 *
 * @param start The start time of the thumbnail item.
 * @param end The end time of the thumbnail item.
 * @param x The x offset of the thumbnail item's section in the image.
 * @param y The y offset of the thumbnail item's section in the image.
 * @param width The width of the thumbnail item's section in the image.
 * @param height The height of the thumbnail item's section in the image.
 * @param uri The location of the thumbnail image.
 * @param text The text that represents the thumbnail item.
 */
@JsonAdapter(ThumbnailAdapter::class)
data class Thumbnail(
    val start: Double,
    val end: Double,
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val uri: Uri,
    val text: String,
)
