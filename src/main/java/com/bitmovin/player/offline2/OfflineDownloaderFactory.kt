/*
 * Creates downloaders for offline content that read through a cache. WebVTT requests get a
 * WebVttDownloader that writes the content's thumbnail file, and all other requests go to the
 * stock factory. Both paths share one CacheDataSource.Factory built at construction.
 */
package com.bitmovin.player.offline2

import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.ResourceIdentifierResolver
import com.bitmovin.player.offline.thumbVttFile
import com.bitmovin.player.offline.thumbnail.WebVttDownloader
import com.bitmovin.player.util.ManifestMimeType
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.Downloader
import com.google.android.exoplayer2.offline.DownloaderFactory
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import java.util.concurrent.Executor

internal class OfflineDownloaderFactory(
    private val offlineContent: OfflineContent,
    cache: Cache,
    upstreamDataSourceFactory: DataSource.Factory,
    executor: Executor,
) : DownloaderFactory {

    /**
     * Must stay above defaultFactory, because property initializers run in order and
     * defaultFactory reads this value.
     */
    private val cacheDataSourceFactory: CacheDataSource.Factory =
        createCacheDataSourceFactory(offlineContent, cache, upstreamDataSourceFactory)

    // The stock factory builds the DASH, HLS, SmoothStreaming and progressive downloaders.
    private val defaultFactory = DefaultDownloaderFactory(cacheDataSourceFactory, executor)

    companion object {
        private fun createCacheDataSourceFactory(
            offlineContent: OfflineContent,
            cache: Cache,
            upstreamDataSourceFactory: DataSource.Factory,
        ): CacheDataSource.Factory = CacheDataSource.Factory().apply {
            setCache(cache)
            setUpstreamDataSourceFactory(upstreamDataSourceFactory)

            // Without a resource identifier callback, CacheDataSource's default cache keys are
            // kept.
            offlineContent.resourceIdentifierCallback?.let { callback ->
                val resolve = ResourceIdentifierResolver.createIdentifierResolver(callback)
                // The resolver is created once per factory, then called for each DataSpec to
                // compute its cache key.
                setCacheKeyFactory { spec -> resolve(spec) }
            }
        }
    }

    /**
     * Only the MIME type picks the branch; for WebVTT just the request URI is used.
     */
    override fun createDownloader(request: DownloadRequest): Downloader =
        if (request.mimeType == ManifestMimeType.TextMimeType.WebVtt.mimeType) {
            WebVttDownloader(request.uri, offlineContent.thumbVttFile(), cacheDataSourceFactory)
        } else {
            defaultFactory.createDownloader(request)
        }
}
