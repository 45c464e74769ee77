package com.bitmovin.player.media.thumbnail.session

import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.util.QueryParser
import com.bitmovin.player.util.Resolution

/** One HLS image stream (#EXT-X-IMAGE-STREAM-INF): its playlist URI and tile resolution. */
internal data class ImageStreamVariant(val uri: String, val resolution: Resolution?, val bandwidth: Int?)

internal sealed class ImageStreamParseResult {
    data class Success(val variant: ImageStreamVariant) : ImageStreamParseResult()
    data class Error(val error: SourceEvent.Warning) : ImageStreamParseResult()
}

/**
 * Parses an #EXT-X-IMAGE-STREAM-INF tag of an HLS master playlist. The URI attribute is required;
 * RESOLUTION (WxH) and BANDWIDTH are read when present.
 */
internal object ImageStreamParser {
    private const val TAG = "#EXT-X-IMAGE-STREAM-INF:"

    fun parse(attributesParser: QueryParser, tag: String): ImageStreamParseResult {
        val attributes = attributesParser.parseQuery(tag.substringAfter(TAG))
        val uri = attributes["URI"]
            ?: return ImageStreamParseResult.Error(
                SourceEvent.Warning(SourceWarningCode.ThumbnailLoadingFailed, "Image stream without URI: $tag"),
            )
        val resolution = attributes["RESOLUTION"]?.split('x')?.takeIf { it.size == 2 }?.let { (w, h) ->
            val width = w.toIntOrNull()
            val height = h.toIntOrNull()
            if (width != null && height != null) Resolution(width, height) else null
        }
        return ImageStreamParseResult.Success(ImageStreamVariant(uri, resolution, attributes["BANDWIDTH"]?.toIntOrNull()))
    }
}
