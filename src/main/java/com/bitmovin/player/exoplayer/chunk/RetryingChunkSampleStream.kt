/*
 * Provides a ChunkSampleStream that differs from the library's only in how it handles load errors.
 * Every constructor argument goes to the parent unchanged. onLoadError runs before the parent's
 * error policy sees an error. Errors that ExceptionUtil attributes to missing network are answered
 * with a retry that also resets the error count, so an offline period never uses up the retry
 * budget. Every other error goes to the parent with its original count.
 */
package com.bitmovin.player.exoplayer.chunk

import com.bitmovin.player.deficiency.ExceptionUtil
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.SequenceableLoader
import com.google.android.exoplayer2.source.chunk.Chunk
import com.google.android.exoplayer2.source.chunk.ChunkSampleStream
import com.google.android.exoplayer2.source.chunk.ChunkSource
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.Loader
import java.io.IOException

@Suppress("LongParameterList")
internal class RetryingChunkSampleStream<T : ChunkSource>(
    primaryTrackType: Int,
    embeddedTrackTypes: IntArray?,
    embeddedTrackFormats: Array<Format?>?,
    chunkSource: T,
    callback: SequenceableLoader.Callback<ChunkSampleStream<T>>,
    allocator: Allocator,
    positionUs: Long,
    drmSessionManager: DrmSessionManager,
    drmEventDispatcher: DrmSessionEventListener.EventDispatcher,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    mediaSourceEventDispatcher: MediaSourceEventListener.EventDispatcher,
) : ChunkSampleStream<T>(
    primaryTrackType,
    embeddedTrackTypes,
    embeddedTrackFormats,
    chunkSource,
    callback,
    allocator,
    positionUs,
    drmSessionManager,
    drmEventDispatcher,
    loadErrorHandlingPolicy,
    mediaSourceEventDispatcher,
) {

    override fun onLoadError(
        loadable: Chunk,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int,
    ): Loader.LoadErrorAction {
        // We shouldn't increment errorCount for loads caused by missing connectivity.
        return if (ExceptionUtil.isCausedByMissingNetwork(error)) {
            // The load is retried and counting restarts. For example, if three offline failures
            // are followed by a server error, the server error is treated as the first error.
            Loader.RETRY_RESET_ERROR_COUNT
        } else {
            // The parent's policy decides everything else, including whether to give up.
            super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount)
        }
    }
}
