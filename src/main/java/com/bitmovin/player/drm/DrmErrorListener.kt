/*
 * Turns errors from ExoPlayer's DRM session manager into source error events. Each error is logged
 * first, and a SourceErrorCode is chosen from the exception type. The message comes from
 * deficiencyService, and the resulting event is emitted through the same service. The original
 * exception is attached to every event.
 */
package com.bitmovin.player.drm

import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.deficiency.DeficiencyService
import com.google.android.exoplayer2.drm.KeysExpiredException
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.HttpDataSource

internal class DrmErrorListener(private val deficiencyService: DeficiencyService) : DrmSessionEventListener {
    override fun onDrmSessionManagerError(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, error: Exception) {
        drmLogger.error("DRM Session error: ", error)

        val sourceErrorEvent = when (error) {
            is HttpDataSource.InvalidResponseCodeException -> {
                // For a license server reply that is not a success, the HTTP status is passed as
                // the message argument, for example "403".
                val errorCode = SourceErrorCode.DrmRequestFailed
                SourceEvent.Error(
                    errorCode,
                    deficiencyService.buildMessage(errorCode, error.responseCode.toString()),
                    error
                )
            }
            is KeysExpiredException -> {
                // Expired keys get their own code, and the message has no extra argument.
                val errorCode = SourceErrorCode.DrmKeyExpired
                SourceEvent.Error(
                    errorCode,
                    deficiencyService.buildMessage(errorCode),
                    error
                )
            }
            else -> {
                // Every other exception falls here, passing its message, or an empty string when
                // it has none.
                val errorCode = SourceErrorCode.DrmGeneral
                SourceEvent.Error(
                    errorCode,
                    deficiencyService.buildMessage(errorCode, error.message.orEmpty()),
                    error
                )
            }
        }
        // Exactly one event is emitted for each reported error.
        deficiencyService.emitErrorEvent(sourceErrorEvent)
    }
}
