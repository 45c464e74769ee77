package com.bitmovin.player.thumbnail.parser

import android.net.Uri
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.google.android.exoplayer2.util.UriUtil

/**
 * Parses a WebVTT thumbnail track: each cue names an image, optionally a region of a sprite
 * ("image.jpg#xywh=x,y,w,h"). Image URIs are resolved against the track's URL. Without a region
 * the thumbnail covers the whole image (width and height -1).
 */
internal class DefaultThumbnailParser(private val cueReader: WebVttCueReader) : ThumbnailParser {
    override fun parseThumbnails(thumbnail: ByteArray, thumbnailUrl: String): List<Thumbnail> =
        cueReader.readCues(String(thumbnail, Charsets.UTF_8)).mapNotNull { cue ->
            val reference = cue.text.lineSequence().firstOrNull { it.isNotBlank() } ?: return@mapNotNull null
            val imagePath = reference.substringBefore("#xywh=")
            val region = reference.substringAfter("#xywh=", "").split(',').mapNotNull { it.trim().toIntOrNull() }
            val (x, y, width, height) = if (region.size == 4) region else listOf(0, 0, -1, -1)
            Thumbnail(
                start = cue.start,
                end = cue.end,
                x = x,
                y = y,
                width = width,
                height = height,
                uri = Uri.parse(UriUtil.resolve(thumbnailUrl, imagePath)),
                text = cue.text,
            )
        }
}
