package com.bitmovin.player.api.deficiency

import com.bitmovin.player.json.WarningCodeAdapter
import com.google.gson.annotations.JsonAdapter

/**
 * An enum describing the source-related [warning codes][WarningCode].
 *
 * @see WarningCode
 */
@JsonAdapter(WarningCodeAdapter::class)
enum class SourceWarningCode(override val value: Int) : WarningCode {
    /**
     * There is no decoder available for the video or audio codec, or the mime type
     * is not supported.
     */
    UnsupportedCodecOrFormat(2001),

    /** Thumbnails could not be loaded. */
    ThumbnailLoadingFailed(2002),

    /** Thumbnails could not be parsed. */
    ThumbnailParsingFailed(2003),

    /** External subtitles could not be loaded. */
    SubtitleLoadingFailed(2004),

    /** External subtitles could not be parsed, or there is no decoder for the subtitles format. */
    SubtitleParsingFailed(2005),

    /**
     * Metadata (former ID3/EMSG) could not be parsed, or there is no parser registered for the
     * corresponding metadata format.
     */
    MetadataParsingFailed(2007),

    /**
     * A media item in the source was filtered out.
     */
    MediaFiltered(2008),

    /**
     * Software decoding is used because enforcing secure decoders failed.
     */
    DrmSecurityLevelEnforcementFailed(2301),
    /**
     * Values 2001 and 2301 also appear in SourceErrorCode, so warning and error codes must be
     * looked up through their own enum.
     */
    ;

    /**
     * fromValue returns null for unused values such as 2006, which this enum skips; the map is
     * built once on first lookup.
     */
    companion object {
        private val map by lazy(CodeMapInitializer)

        @JvmStatic
        fun fromValue(code: Int) = map[code]

        private object CodeMapInitializer : () -> Map<Int, SourceWarningCode> {
            override fun invoke() = values().associateBy { it.value }
        }
    }
}
