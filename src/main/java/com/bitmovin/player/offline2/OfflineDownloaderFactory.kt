package com.bitmovin.player.offline2

import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.createIdentifierResolver
import com.bitmovin.player.offline.thumbVttFile
import com.bitmovin.player.offline.thumbnail.WebVttDownloader
import com.bitmovin.player.util.ManifestMimeType
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.Downloader
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import java.util.concurrent.Executor

internal class OfflineDownloaderFactory(
    private val offlineContent: OfflineContent,
    private val cache: Cache,
    private val upstreamDataSourceFactory: DataSource.Factory,
    executor: Executor,
) : DefaultDownloaderFactory(
    createCacheDataSourceFactory(offlineContent = offlineContent, cache, upstreamDataSourceFactory),
    executor,
) {

    companion object {

        /**
         * This lives in the companion because it is evaluated in the superclass constructor
         * arguments, before an instance exists.
         */
        private fun createCacheDataSourceFactory(
            offlineContent: OfflineContent,
            cache: Cache,
            upstreamDataSourceFactory: DataSource.Factory,
        ): CacheDataSource.Factory = CacheDataSource.Factory().apply {
            setCache(cache)
            setUpstreamDataSourceFactory(upstreamDataSourceFactory)

            // Without a resource identifier callback, the factory keeps its default cache key
            // factory.
            offlineContent.resourceIdentifierCallback?.let { callback ->
                val resourceIdentifierResolver = createIdentifierResolver(callback)
                setCacheKeyFactory(resourceIdentifierResolver)
            }
        }
    }

    /**
     * WebVTT requests go to WebVttDownloader, which writes into this content's thumbnail file. All
     * other MIME types use the default downloaders.
     */
    override fun createDownloader(request: DownloadRequest): Downloader = if (request.h == ManifestMimeType.TextMimeType.WebVtt.mimeType)
        WebVttDownloader(request.g, thumbVttFile(offlineContent), cacheDataSourceFactory)
    else
        super.createDownloader(request)
}
