/*
 * Picks a subtitle parser per format: TTML samples go to the player's own TTML parser, while every
 * other mime type is delegated to the wrapped factory. All three factory methods use the same
 * mime-type check, so TTML is always reported as supported and its cues are merged rather than
 * replaced.
 */
package com.bitmovin.player.core.subtitle

import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.UnstableApi
import com.bitmovin.player.core.ttml.TtmlSubtitleParser
import androidx.media3.extractor.text.SubtitleParser

/**
 * A [SubtitleParser.Factory] that wraps another [SubtitleParser.Factory] and returns a
 * [TtmlSubtitleParser] for the mime type [MimeTypes.APPLICATION_TTML].
 */
@UnstableApi
internal class TtmlAwareSubtitleParserFactory(
    private val subtitleParserFactory: SubtitleParser.Factory,
    private val shouldApplyTtmlRegionWorkaround: () -> Boolean
) : SubtitleParser.Factory {

    override fun create(format: Format): SubtitleParser {
        return if (format.sampleMimeType == MimeTypes.APPLICATION_TTML) {
            // A new parser is built on each call and receives the lambda itself, so the workaround
            // flag is read by the parser rather than fixed here.
            TtmlSubtitleParser(shouldApplyTtmlRegionWorkaround)
        } else {
            subtitleParserFactory.create(format)
        }
    }

    override fun getCueReplacementBehavior(format: Format): Int {
        return if (format.sampleMimeType == MimeTypes.APPLICATION_TTML) {
            Format.CUE_REPLACEMENT_BEHAVIOR_MERGE
        } else {
            subtitleParserFactory.getCueReplacementBehavior(format)
        }
    }

    override fun supportsFormat(format: Format): Boolean {
        return if (format.sampleMimeType == MimeTypes.APPLICATION_TTML) {
            true
        } else {
            subtitleParserFactory.supportsFormat(format)
        }
    }
}
