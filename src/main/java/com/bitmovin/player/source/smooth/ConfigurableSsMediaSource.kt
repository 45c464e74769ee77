/*
 * Builds Smooth Streaming sources whose periods are ConfigurableSsMediaPeriod and whose manifest
 * load errors get special handling when the network is missing. The nested MediaSourceFactory
 * picks stream keys and a manifest parser for each item. It then passes these, with its own
 * settings, into a new source. Periods are registered in the source's mediaPeriods list as they
 * are created.
 */
package com.bitmovin.player.source.smooth

import com.bitmovin.player.deficiency.NetworkExceptionUtil
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.offline.FilteringManifestParser
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.Loader
import com.google.android.exoplayer2.upstream.ParsingLoadable
import java.io.IOException

internal class ConfigurableSsMediaSource(
    mediaItem: MediaItem,
    manifest: SsManifest?,
    manifestDataSourceFactory: DataSource.Factory?,
    manifestParser: ParsingLoadable.Parser<out SsManifest>?,
    chunkSourceFactory: SsChunkSource.Factory,
    compositeSequenceableLoaderFactory: CompositeSequenceableLoaderFactory,
    drmSessionManager: DrmSessionManager,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    livePresentationDelayMs: Long,
) : SsMediaSource(
    mediaItem,
    manifest,
    manifestDataSourceFactory,
    manifestParser,
    chunkSourceFactory,
    compositeSequenceableLoaderFactory,
    drmSessionManager,
    loadErrorHandlingPolicy,
    livePresentationDelayMs,
) {
    /**
     * Each period gets DRM and media source event dispatchers created for its own id, so events
     * are reported against that period.
     */
    override fun createPeriod(
        id: MediaSource.MediaPeriodId,
        allocator: Allocator,
        startPositionUs: Long,
    ): ConfigurableSsMediaPeriod {
        val mediaPeriod = ConfigurableSsMediaPeriod(
            manifest,
            chunkSourceFactory,
            mediaTransferListener,
            compositeSequenceableLoaderFactory,
            drmSessionManager,
            createDrmEventDispatcher(id),
            loadErrorHandlingPolicy,
            createEventDispatcher(id),
            manifestLoaderErrorThrower,
            allocator,
        )

        // The period is added to mediaPeriods, the list of periods this source keeps.
        mediaPeriods.add(mediaPeriod)
        return mediaPeriod
    }

    // Errors caused by a missing network get a dedicated load error action
    override fun onLoadError(
        loadable: ParsingLoadable<SsManifest>,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int,
    ): Loader.LoadErrorAction =
        if (NetworkExceptionUtil.isCausedByMissingNetwork(error)) {
            // The action in Loader.e is returned regardless of errorCount, so the superclass
            // policy is skipped for these errors only.
            Loader.e
        } else {
            super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount)
        }

    class MediaSourceFactory(
        chunkSourceFactory: SsChunkSource.Factory,
        manifestDataSourceFactory: DataSource.Factory?,
    ) : SsMediaSource.Factory(chunkSourceFactory, manifestDataSourceFactory) {

        /**
         * Fails with a null-pointer exception if mediaItem.g is null. The item's own stream keys
         * win; the factory's keys are used only when the item has none. Example: an item with no
         * keys and a factory holding two keys gets those two keys, a filtering parser built on
         * them, and r() applied with them.
         */
        override fun createMediaSource(mediaItem: MediaItem): SsMediaSource {
            val playbackProperties = mediaItem.g!!
            val mediaItemStreamKeys = playbackProperties.e
            val streamKeys = if (mediaItemStreamKeys.isNotEmpty()) {
                playbackProperties.e
            } else {
                streamKeys
            }
            // A parser set on the factory is used as is, with no filtering wrapper. Only the
            // default SsManifestParser is wrapped when keys exist.
            var manifestParser = manifestParser
            if (manifestParser == null) {
                manifestParser = SsManifestParser()
                if (streamKeys.isNotEmpty()) {
                    manifestParser = FilteringManifestParser(manifestParser, streamKeys)
                }
            }

            val updatedMediaItem = mediaItem.b().apply {
                // If the mediaItem has no tag of its own and the factory has one, the factory's tag is used.
                tag.takeIf { playbackProperties.h == null }?.let { t(it) }

                // If the mediaItem didn't have any stream keys set but we found some, we
                // override them.
                if (playbackProperties.e.isEmpty() &&
                    streamKeys.isNotEmpty()
                ) {
                    r(streamKeys)
                }
            }.a()

            // No manifest object is passed; the source gets manifestDataSourceFactory and the
            // chosen parser instead. The DRM session manager is looked up with the original
            // mediaItem, not updatedMediaItem.
            return ConfigurableSsMediaSource(
                updatedMediaItem,
                null,
                manifestDataSourceFactory,
                manifestParser,
                chunkSourceFactory,
                compositeSequenceableLoaderFactory,
                drmSessionManagerProvider.a(mediaItem),
                loadErrorHandlingPolicy,
                livePresentationDelayMs,
            )
        }
    }
}
