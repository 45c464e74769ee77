/*
 * Builds progressive media sources whose periods are BitmovinProgressiveMediaPeriod instances. The
 * nested Factory turns a MediaItem into this source. The source's createPeriod then opens one data
 * source per period and passes it, with a fresh extractor, the DRM manager and per-period event
 * dispatchers, to that period.
 */
package com.bitmovin.player.exoplayer.source

import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.exoplayer.upstream.RequestDataSourceFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy

internal class BitmovinProgressiveMediaSource(
    mediaItem: MediaItem,
    dataSourceFactory: DataSource.Factory,
    progressiveMediaExtractorFactory: ProgressiveMediaExtractor.Factory,
    drmSessionManager: DrmSessionManager,
    loadableLoadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    continueLoadingCheckIntervalBytes: Int
) : ProgressiveMediaSource(
    mediaItem,
    dataSourceFactory,
    progressiveMediaExtractorFactory,
    drmSessionManager,
    loadableLoadErrorHandlingPolicy,
    continueLoadingCheckIntervalBytes
) {

    override fun createPeriod(
        id: MediaSource.MediaPeriodId,
        allocator: Allocator,
        startPositionUs: Long
    ): MediaPeriod {
        // A RequestDataSourceFactory is asked for a source of type MediaProgressive, so its
        // requests carry that type; any other factory falls back to the plain createDataSource.
        val dataSource = this.dataSourceFactory.let {
            if (it is RequestDataSourceFactory) {
                it.createDataSource(HttpRequestType.MediaProgressive)
            } else {
                it.createDataSource()
            }
        }
        // A transfer listener, when the source holds one, is attached to each period's data source
        // so transfer events from that period's reads reach it; a null listener is skipped.
        this.transferListener?.let { dataSource.addTransferListener(it) }

        return BitmovinProgressiveMediaPeriod(
            this.playbackProperties.uri,
            dataSource,
            this.progressiveMediaExtractorFactory.createProgressiveMediaExtractor(),
            this.drmSessionManager,
            this.createDrmEventDispatcher(id),
            this.loadableLoadErrorHandlingPolicy,
            this.createEventDispatcher(id),
            this,
            allocator,
            this.playbackProperties.customCacheKey,
            this.continueLoadingCheckIntervalBytes
        )
    }

    class Factory : ProgressiveMediaSource.Factory {
        constructor(dataSourceFactory: DataSource.Factory) : super(dataSourceFactory)

        override fun createMediaSource(mediaItem: MediaItem): ProgressiveMediaSource {
            // Throws a NullPointerException when the item has no playback properties.
            val playbackProperties = mediaItem.playbackProperties!!
            var builder = mediaItem.buildUpon()
            // The factory-wide cache key and tag act only as defaults: each is written into the
            // item only when the item lacks its own, so an item key "a" wins over a factory key
            // "b".
            var customCacheKey = this.customCacheKey
            if (playbackProperties.customCacheKey != null) {
                customCacheKey = null
            }
            customCacheKey?.let { builder = builder.setCustomCacheKey(it) }
            var tag: Any? = this.tag
            if (playbackProperties.tag != null) {
                tag = null
            }
            tag?.let { builder = builder.setTag(it) }
            // The DRM session manager is looked up with the original item, while the source
            // receives the rebuilt one.
            return BitmovinProgressiveMediaSource(
                builder.build(),
                dataSourceFactory,
                progressiveMediaExtractorFactory,
                drmSessionManagerProvider.get(mediaItem),
                loadErrorHandlingPolicy,
                continueLoadingCheckIntervalBytes
            )
        }
    }
}
