package com.bitmovin.player.core.extensions

import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.Allocator
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.core.upstream.HttpDataSourceFactory
import util.Util

/**
 * Replacement for [ProgressiveMediaSource] that provides extension points for
 * custom functionality.
 *
 * @param mediaItem An [MediaItem] referencing the progressive resource.
 * @param dataSourceFactory source used to create the [DataSource]
 * @param progressiveMediaExtractorFactory See [ProgressiveMediaSource.Factory].
 * @param drmSessionManager See [ProgressiveMediaSource.Factory].
 * @param loadableLoadErrorHandlingPolicy See [ProgressiveMediaSource.Factory].
 * @param continueLoadingCheckIntervalBytes See [ProgressiveMediaSource.Factory].
 */
internal class ProgressiveMediaSourceImpl(
    mediaItem: MediaItem,
    dataSourceFactory: DataSource.Factory,
    progressiveMediaExtractorFactory: ProgressiveMediaExtractor.Factory,
    drmSessionManager: DrmSessionManager,
    loadableLoadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    continueLoadingCheckIntervalBytes: Int,
) : ProgressiveMediaSource(
        mediaItem,
        dataSourceFactory,
        progressiveMediaExtractorFactory,
        drmSessionManager,
        loadableLoadErrorHandlingPolicy,
        continueLoadingCheckIntervalBytes
    ) {

    /**
     * Builds ProgressiveMediaSourceImpl instead of the stock source. It reuses the extractor
     * factory, DRM provider, error policy and check interval configured on the base factory.
     */
    class Factory(dataSourceFactory: DataSource.Factory) : ProgressiveMediaSource.Factory(dataSourceFactory) {

        /**
         * The DRM session manager is resolved separately for each media item.
         */
        override fun createMediaSource(mediaItem: MediaItem): ProgressiveMediaSource =
            ProgressiveMediaSourceImpl(
                mediaItem,
                dataSourceFactory,
                progressiveMediaExtractorFactory,
                drmSessionManagerProvider.get(mediaItem),
                loadErrorHandlingPolicy,
                continueLoadingCheckIntervalBytes
            )
    }

    /**
     * Replacement for [ProgressiveMediaSource.createPeriod] that requests the data source for
     * [HttpRequestType.MediaProgressive] and creates an [ErrorAwareProgressiveMediaSource].
     *
     * @param id See [ProgressiveMediaSource.createPeriod].
     * @param allocator See [ProgressiveMediaSource.createPeriod].
     * @param startPositionUs See [ProgressiveMediaSource.createPeriod].
     */
    override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long): MediaPeriod {
        // An HttpDataSourceFactory is told the request type, so its requests are marked as
        // MediaProgressive. Other factories get the plain call.
        val dataSource = dataSourceFactory.let { factory ->
            if (factory is HttpDataSourceFactory) {
                factory.createDataSource(HttpRequestType.MediaProgressive)
            } else {
                factory.createDataSource()
            }
        }

        // Attached only when a transfer listener is set, so that this data source's transfers are
        // reported to it.
        transferListener?.let {
            dataSource.addTransferListener(it)
        }

        // Read once, so the uri, cache key and image duration all come from the same
        // configuration.
        val configuration = localConfiguration
        // Every period gets its own new data source. This source is passed as the period's
        // listener, so source info updates from the period come back here. The image duration is
        // converted to microseconds, e.g. 5000 ms becomes 5_000_000 us.
        return ErrorAwareProgressiveMediaSource(
            /* uri = */
            configuration.uri,
            /* dataSource = */
            dataSource,
            /* progressiveMediaExtractor = */
            progressiveMediaExtractorFactory.createProgressiveMediaExtractor(playerId),
            /* drmSessionManager = */
            drmSessionManager,
            /* drmEventDispatcher = */
            createDrmEventDispatcher(id),
            /* loadErrorHandlingPolicy = */
            loadableLoadErrorHandlingPolicy,
            /* mediaSourceEventDispatcher = */
            createEventDispatcher(id),
            /* listener = */
            this,
            /* allocator = */
            allocator,
            /* customCacheKey = */
            configuration.customCacheKey,
            /* continueLoadingCheckIntervalBytes = */
            continueLoadingCheckIntervalBytes,
            /* defaultMediaDurationToInferLiveDrmStartTimeUs = */
            Util.msToUs(configuration.imageDurationMs)
        )
    }
}
