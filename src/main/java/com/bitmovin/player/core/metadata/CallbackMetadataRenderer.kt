/*
 * Extends media3's metadata renderer so that, besides its normal output, each decoded metadata
 * item is also reported together with the media period of the stream being rendered. The period id
 * is captured whenever the renderer's stream changes and read back when the decoding hook fires.
 */
package com.bitmovin.player.core.metadata

import android.os.Looper
import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.metadata.MetadataDecoderFactory
import androidx.media3.exoplayer.metadata.MetadataOutput
import androidx.media3.exoplayer.metadata.MetadataRenderer
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId

/**
 * A [MetadataRenderer] that forwards every decoded [Metadata] together with the
 * [MediaPeriodId] of the current stream to [metadataCallback].
 */
@UnstableApi
internal class CallbackMetadataRenderer(
    output: MetadataOutput,
    looper: Looper?,
    decoderFactory: MetadataDecoderFactory,
    enableAsynchronousDecoding: Boolean,
    private val metadataCallback: ((Metadata, MediaPeriodId) -> Unit)?
) : MetadataRenderer(output, looper, decoderFactory, enableAsynchronousDecoding) {

    /**
     * Stays null until the first onStreamChanged call, so metadata decoded before then is not
     * passed to the callback.
     */
    private var currentMediaPeriodId: MediaPeriodId? = null

    override fun bitmovinOnMetadataDecoded(metadata: Metadata) {
        currentMediaPeriodId?.let {
            metadataCallback?.invoke(metadata, it)
        }
    }

    override fun enableMayRenderStartOfStream() {
        super.enableMayRenderStartOfStream()
    }

    override fun getDurationToProgressUs(positionUs: Long, elapsedRealtimeUs: Long): Long {
        return super.getDurationToProgressUs(positionUs, elapsedRealtimeUs)
    }

    override fun onStreamChanged(
        formats: Array<out Format?>,
        startPositionUs: Long,
        offsetUs: Long,
        mediaPeriodId: MediaPeriodId,
    ) {
        super.onStreamChanged(formats, startPositionUs, offsetUs, mediaPeriodId)

        // Replaced on every stream change, so metadata decoded afterwards is attributed to the
        // newly started period.
        currentMediaPeriodId = mediaPeriodId
    }

    override fun setPlaybackSpeed(currentPlaybackSpeed: Float, targetPlaybackSpeed: Float) {
        super.setPlaybackSpeed(currentPlaybackSpeed, targetPlaybackSpeed)
    }
}
