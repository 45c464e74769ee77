/*
 * Chooses the extractor for an HLS media segment and then adds flags to one extractor type.
 * createExtractor is the entry point: it either runs the hint-first sniffing in sniffExtractor or
 * defers to the default factory, then post-processes whichever result it got.
 */
package com.bitmovin.player.source.format

import android.net.Uri
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory
import com.google.android.exoplayer2.source.hls.b_2
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.FileTypes
import com.google.android.exoplayer2.util.TimestampAdjuster
import q4.g_2

/**
 * HLS extractor factory with an optional custom file type sniffing order.
 *
 * Extractors of type [g_2] get the configured flags applied.
 */
internal class MuxedExtractorFactory(
    private val muxedCaptionFormat: Int,
    private val useCustomSniffing: Boolean,
) : DefaultHlsExtractorFactory() {
    /**
     * Returns the first extractor whose sniff of extractorInput succeeds, trying hinted types
     * first. If none succeeds, the fallback is the extractor of the inferred type, which prefers
     * format, then URI, then headers, then TS, unlike the trial order. Example: format UNKNOWN,
     * headers MP4, URI TS gives the trial order MP4, TS, then the remaining defaults, with TS as
     * the fallback.
     */
    fun sniffExtractor(
        uri: Uri,
        format: Format,
        muxedCaptionFormats: List<Format>?,
        timestampAdjuster: TimestampAdjuster,
        responseHeaders: Map<String, List<String>>,
        extractorInput: ExtractorInput,
    ): b_2 {
        val formatInference = FileTypes.inferFileTypeFromMimeType(format.q)
        val headersFileType = FileTypes.inferFileTypeFromResponseHeaders(responseHeaders)
        val uriFileType = FileTypes.inferFileTypeFromUri(uri)

        // Hints are added first so they are sniffed before the defaults; addFileType skips types
        // the library rejects and any type already listed, so a repeated hint keeps its earlier
        // slot.
        val extractorSniffOrder: MutableList<Int> = ArrayList()
        extractorSniffOrder.addFileType(formatInference)
        extractorSniffOrder.addFileType(headersFileType)
        extractorSniffOrder.addFileType(uriFileType)

        for (fileType in DefaultHlsExtractorFactory.DEFAULT_EXTRACTOR_ORDER) {
            extractorSniffOrder.addFileType(fileType)
        }

        val listDistinct = extractorSniffOrder.distinct()

        val fileFormatInference = formatInference.takeUnless { it == FileTypes.UNKNOWN }

        val uriInference = uriFileType.takeUnless { it == FileTypes.UNKNOWN }

        val headersInference = headersFileType.takeUnless { it == FileTypes.UNKNOWN }

        val inferredExtractor = fileFormatInference ?: uriInference ?: headersInference ?: FileTypes.TS
        extractorInput.h()
        var backupExtractor: Extractor? = null

        for (fileType in listDistinct) {
            val extractor = Assertions.checkNotNull(
                createExtractorByFileType(fileType, format, muxedCaptionFormats, timestampAdjuster),
            )
            if (DefaultHlsExtractorFactory.sniffQuietly(extractor, extractorInput)) {
                return b_2(extractor, format, timestampAdjuster)
            }

            // The extractor of the inferred file type is used if no extractor could sniff the content
            if (fileType == inferredExtractor) {
                backupExtractor = extractor
            }
        }

        // The checkNotNull fails if no tried type equalled the inferred type, because
        // backupExtractor is then still null.
        return b_2(Assertions.checkNotNull(backupExtractor), format, timestampAdjuster)
    }

    override fun createExtractor(
        uri: Uri,
        format: Format,
        muxedCaptionFormats: List<Format>?,
        timestampAdjuster: TimestampAdjuster,
        responseHeaders: Map<String, List<String>>,
        extractorInput: ExtractorInput,
    ): b_2 {
        // Both branches return the same result type, so the flag step below runs whichever
        // sniffing is used.
        val result = if (useCustomSniffing) {
            sniffExtractor(uri, format, muxedCaptionFormats, timestampAdjuster, responseHeaders, extractorInput)
        } else {
            super.createExtractor(uri, format, muxedCaptionFormats, timestampAdjuster, responseHeaders, extractorInput)
        }

        val extractor = result.a
        // The result's other two values are carried over unchanged; any extractor that is not a
        // g_2 is returned as is.
        if (extractor is g_2) {
            return b_2(
                FormatFlagsUtils.withFlags(extractor, muxedCaptionFormat),
                result.b,
                result.c,
            )
        } else {
            return result
        }
    }

    private fun MutableList<Int>.addFileType(fileType: Int) {
        DefaultHlsExtractorFactory.addFileTypeIfValidAndNotPresent(fileType, this)
    }
}
