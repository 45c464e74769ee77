/*
 * Turns media3 playback errors into the player's own error codes and gathers debug details about a
 * failed codec, its format, its decoder fallback chain and the affected period. toSourceErrorCode
 * and toPlayerErrorCode each read only PlaybackException.errorCode and sort it into one of two
 * enums: source codes for network, parsing and DRM, and player codes for timeouts and decoding.
 * The three get functions are public entry points that forward to private builders. The builders
 * hold no state, so any call order works.
 */
package com.bitmovin.player.core.exoplayer

import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.core.wrapper.describePeriod

internal object ErrorMapper {

    /**
     * Several IO codes collapse into the plain Io code, and only bad HTTP status, cleartext
     * refusal, connection failure and timeout keep their own codes. For example,
     * ERROR_CODE_IO_BAD_HTTP_STATUS gives HttpStatusCode, while ERROR_CODE_IO_FILE_NOT_FOUND gives
     * Io. Any code not listed, decoder codes included, falls through to General.
     */
    fun toSourceErrorCode(exception: PlaybackException): SourceErrorCode {
        return when (exception.errorCode) {
            // Connection issues
            PlaybackException.ERROR_CODE_IO_UNSPECIFIED -> SourceErrorCode.Io
            PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE -> SourceErrorCode.Io
            PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> SourceErrorCode.HttpStatusCode
            PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND -> SourceErrorCode.Io
            PlaybackException.ERROR_CODE_IO_NO_PERMISSION -> SourceErrorCode.Io
            PlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED -> SourceErrorCode.ClearTextConnection
            PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE -> SourceErrorCode.Io
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> SourceErrorCode.ConnectionFailed
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> SourceErrorCode.ConnectionTimeout
            // Parser issues
            PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED -> SourceErrorCode.General
            PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED -> SourceErrorCode.General
            PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED -> SourceErrorCode.General
            PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED -> SourceErrorCode.General
            // DRM
            PlaybackException.ERROR_CODE_DRM_SYSTEM_ERROR -> SourceErrorCode.DrmGeneral
            PlaybackException.ERROR_CODE_DRM_SCHEME_UNSUPPORTED -> SourceErrorCode.DrmUnsupported
            PlaybackException.ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED -> SourceErrorCode.DrmRequestFailed
            PlaybackException.ERROR_CODE_DRM_CONTENT_ERROR -> SourceErrorCode.DrmGeneral
            PlaybackException.ERROR_CODE_DRM_DISALLOWED_OPERATION -> SourceErrorCode.DrmGeneral
            PlaybackException.ERROR_CODE_DRM_UNSPECIFIED -> SourceErrorCode.DrmGeneral
            PlaybackException.ERROR_CODE_DRM_PROVISIONING_FAILED -> SourceErrorCode.DrmRequestFailed
            // An expired license and a revoked device both give DrmKeyExpired.
            PlaybackException.ERROR_CODE_DRM_LICENSE_EXPIRED,
            PlaybackException.ERROR_CODE_DRM_DEVICE_REVOKED -> SourceErrorCode.DrmKeyExpired
            else -> SourceErrorCode.General
        }
    }

    /**
     * Only timeout and decoder-related codes are told apart here. Network, parsing and DRM codes
     * all end in General, since those are sorted by toSourceErrorCode instead.
     */
    fun toPlayerErrorCode(exception: PlaybackException): PlayerErrorCode {
        return when (exception.errorCode) {
            PlaybackException.ERROR_CODE_TIMEOUT -> PlayerErrorCode.Timeout
            // Decoding issues - specific errors
            PlaybackException.ERROR_CODE_DECODING_FAILED -> PlayerErrorCode.DecodingFailed
            PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES ->
                PlayerErrorCode.DecodingExceedsCapabilities
            PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED -> PlayerErrorCode.DecodingUnsupported
            // General decoder issues
            PlaybackException.ERROR_CODE_DECODER_INIT_FAILED -> PlayerErrorCode.DecoderInitialization
            // The trailing comma after the last condition is legal Kotlin syntax for a when branch
            // with several conditions.
            PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED,
            PlaybackException.ERROR_CODE_AUDIO_TRACK_WRITE_FAILED,
            PlaybackException.ERROR_CODE_DECODER_QUERY_FAILED,
            -> PlayerErrorCode.DecoderGeneral
            else -> PlayerErrorCode.General
        }
    }

    fun getErrorDetails(
        exception: Exception,
        codecInfo: MediaCodecInfo?,
        format: Format?,
    ) = buildErrorDetails(exception, codecInfo, format)

    fun getDecoderCauses(exception: MediaCodecRenderer.DecoderInitializationException) =
        buildDecoderCauses(exception)

    fun getPeriodDescription(
        exception: ExoPlaybackException,
        timeline: Timeline,
    ) = buildPeriodDescription(exception, timeline)

    /**
     * The linkedMapOf keeps insertion order, so the details always list these keys in this order.
     * When codecInfo or format is null, every key is still present with a null value. The type
     * entry then reads "audio", because MimeTypes.isVideo returns false for a null MIME type.
     */
    private fun buildErrorDetails(
        exception: Exception,
        codecInfo: MediaCodecInfo?,
        format: Format?,
    ) = linkedMapOf<String, Any?>(
        KEY_ERROR to exception,
        KEY_CODEC_NAME to codecInfo?.name,
        KEY_TYPE to (if (MimeTypes.isVideo(codecInfo?.mimeType)) KEY_VIDEO else KEY_AUDIO),
        KEY_SECURE to codecInfo?.secure,
        KEY_TUNNELING to codecInfo?.tunneling,
        KEY_SOFTWARE to codecInfo?.softwareOnly,
        KEY_HARDWARE to codecInfo?.hardwareAccelerated,
        KEY_QUALITY to linkedMapOf(
            KEY_NAME to format?.codecs,
            KEY_BITRATE to format?.bitrate,
            KEY_PEAK_BITRATE to format?.peakBitrate,
            KEY_MIME_TYPE to format?.sampleMimeType,
        ),
    )

    private fun buildDecoderCauses(
        exception: MediaCodecRenderer.DecoderInitializationException,
    ): List<MediaCodecRenderer.DecoderInitializationException> {
        // The list starts with the given exception and follows
        // fallbackDecoderInitializationException until it is null. For example, an exception whose
        // fallback is A, where A has no fallback, gives [exception, A]. An exception without a
        // fallback gives a one-element list.
        return generateSequence(exception) { it.fallbackDecoderInitializationException }.toList()
    }

    private fun buildPeriodDescription(
        exception: ExoPlaybackException,
        timeline: Timeline,
    ): String? {
        // Returns null when the exception carries no media period id, so describePeriod is only
        // called with a real id.
        val mediaPeriodId = exception.mediaPeriodId ?: return null

        return describePeriod(timeline, mediaPeriodId)
    }

    // Keys
    private const val KEY_ERROR = "error"
    private const val KEY_CODEC_NAME = "codec_name"
    private const val KEY_TYPE = "type"
    private const val KEY_SECURE = "secure"
    private const val KEY_TUNNELING = "tunneling"
    private const val KEY_SOFTWARE = "software"
    private const val KEY_HARDWARE = "hardware"

    /**
     * The keys from here on name the entries of the nested quality map.
     */
    private const val KEY_QUALITY = "quality"
    private const val KEY_NAME = "name"
    private const val KEY_BITRATE = "bitrate"
    private const val KEY_PEAK_BITRATE = "peak_bitrate"
    /**
     * This key is camelCase, while the other keys use snake_case.
     */
    private const val KEY_MIME_TYPE = "mimeType"

    // Values
    private const val KEY_VIDEO = "video"
    /**
     * These are values stored under the type key, not map keys.
     */
    private const val KEY_AUDIO = "audio"
}
