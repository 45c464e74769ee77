/*
 * Builds a Smooth Streaming media period that changes only how sample streams are made. For each
 * selected track it creates a chunk source from the factory and wraps it in a
 * RetryingChunkSampleStream. The rest of the period's behaviour comes from SsMediaPeriod.
 */
package com.bitmovin.player.source.smooth

import com.bitmovin.player.exoplayer.chunk.RetryingChunkSampleStream
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.chunk.ChunkSampleStream
import com.google.android.exoplayer2.source.smoothstreaming.SsChunkSource
import com.bitmovin.player.source.smooth.SsMediaPeriod
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest
import com.google.android.exoplayer2.trackselection.h_2
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.LoaderErrorThrower
import com.google.android.exoplayer2.upstream.TransferListener

internal class ConfigurableSsMediaPeriod(
    manifest: SsManifest,
    chunkSourceFactory: SsChunkSource.Factory,
    mediaTransferListener: TransferListener?,
    compositeSequenceableLoaderFactory: CompositeSequenceableLoaderFactory,
    drmSessionManager: DrmSessionManager,
    drmEventDispatcher: DrmSessionEventListener.EventDispatcher,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    mediaSourceEventDispatcher: MediaSourceEventListener.EventDispatcher,
    manifestLoaderErrorThrower: LoaderErrorThrower,
    allocator: Allocator,
) : SsMediaPeriod(
    manifest,
    chunkSourceFactory,
    mediaTransferListener,
    compositeSequenceableLoaderFactory,
    drmSessionManager,
    drmEventDispatcher,
    loadErrorHandlingPolicy,
    mediaSourceEventDispatcher,
    manifestLoaderErrorThrower,
    allocator,
) {

    override fun buildSampleStream(
        selection: h_2,
        positionUs: Long,
    ): ChunkSampleStream<SsChunkSource> {
        // The selection's track group must be one of this period's trackGroups. Its position there
        // is used both to pick the chunk source's stream element and to read manifest.f.
        val streamElementIndex = trackGroups.indexOf(selection.trackGroup)
        // Each call creates a fresh chunk source for this element and selection, wired to the
        // period's transferListener, so no two sample streams share one.
        val chunkSource = chunkSourceFactory.createChunkSource(
            manifestLoaderErrorThrower,
            manifest,
            streamElementIndex,
            selection,
            transferListener,
        )
        // Returns the retrying stream in place of a plain ChunkSampleStream. The period itself,
        // its allocator and positionUs are passed along with the DRM and media source event
        // dispatchers.
        return RetryingChunkSampleStream(
            manifest.f[streamElementIndex].a,
            null,
            null,
            chunkSource,
            this,
            allocator,
            positionUs,
            drmSessionManager,
            drmEventDispatcher,
            loadErrorHandlingPolicy,
            mediaSourceEventDispatcher,
        )
    }
}
