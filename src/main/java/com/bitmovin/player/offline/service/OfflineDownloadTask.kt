/*
 * For offline content whose DRM config carries the Widevine UUID, a runnable obtains or refreshes
 * the offline license and stores it with the content. run calls prepareDownload and passes the
 * result, or any exception, to the listener set through setListener. prepareDownload reads the
 * stored track states and any saved license, then decides whether to stop, release, restore or
 * request a license. To request one it builds a cache-backed data source factory, loads the DASH,
 * HLS or Smooth manifest through it, picks a format that carries DRM init data, and saves the
 * license fetched for that format.
 */
package com.bitmovin.player.offline.service

import android.net.Uri
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.offline.ResourceIdentifierCallback
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser
import com.bitmovin.player.exoplayer.upstream.BitmovinHttpDataSourceFactory
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.OffThreadDownloadHelper
import com.bitmovin.player.offline.ResourceIdentifierResolver
import com.bitmovin.player.offline.stateFile
import com.bitmovin.player.offline.dataFolder
import com.bitmovin.player.offline.download.DownloadCacheProvider
import com.bitmovin.player.offline.drm.DrmLicenseStorage
import com.bitmovin.player.offline.drm.FileSourceFactory
import com.bitmovin.player.offline.drmFile
import com.bitmovin.player.offline.file.createStorage
import com.bitmovin.player.offline.trackStateTypes
import com.bitmovin.player.util.createMediaItem
import com.bitmovin.player.util.ItemFactoryKt.createItem
import com.bitmovin.player.util.support.DrmUtils
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.dash.DashUtil
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.ParsingLoadable
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

/**
 * useDefaultTracks decides whether a missing track state ends the task early; only the first of
 * streamKeys is used to pick the DASH representation or HLS stream.
 */
internal class OfflineDownloadTask(
    private val offlineContent: OfflineContent,
    private val userAgent: String,
    private val useDefaultTracks: Boolean = true,
    private val streamKeys: List<StreamKey>? = null
) : Runnable {
    /**
     * Should be set before run; if no listener is set, results and errors are not reported
     * anywhere beyond the printed stack trace.
     */
    private var listener: DownloadListener? = null

    fun setListener(listener: DownloadListener?) {
        this.listener = listener
    }

    interface DownloadListener {
        fun onComplete(contentId: String, isDrm: Boolean)
        fun onError(contentId: String, exception: Exception)
    }

    override fun run() {
        // Any Exception is turned into an onError call rather than escaping the thread that runs
        // the task.
        try {
            val isDrm = prepareDownload()
            listener?.onComplete(offlineContent.contentID, isDrm)
        } catch (ex: Exception) {
            ex.printStackTrace()
            listener?.onError(offlineContent.contentID, ex)
        }
    }

    /**
     * Returns true when a license was handled or saved, and false for content without Widevine
     * DRM, for licenses with unlimited time, or when no DRM-bearing format was found.
     */
    fun prepareDownload(): Boolean {
        val drmConfig = offlineContent
            .sourceConfig
            .drmConfig
            ?.takeIf { it.uuid == WidevineConfig.UUID }
        // A missing DRM config, or a UUID other than Widevine's, skips all DRM work and returns
        // false.
        if (drmConfig != null) {
            val storageProvider = createStorage(offlineContent.stateFile())
            val trackStates = storageProvider.readStates(*trackStateTypes)
            val drmLicenseStorage = FileSourceFactory.create(offlineContent.drmFile())
            val license = drmLicenseStorage.load()
            if (useDefaultTracks) {
                // With default tracks and no stored track states, the saved license is cleared,
                // and the result only reports whether a license existed before clearing.
                if (trackStates.isEmpty()) {
                    drmLicenseStorage.clear()
                    return license != null
                }
            }
            // Lazy, so the download cache is opened only on the paths that build a data source
            // factory.
            val cache by lazy { DownloadCacheProvider.getCache(offlineContent.dataFolder()) }
            // An empty license byte array is treated as no license and leads to a fresh request.
            if (license != null && license.isNotEmpty()) {
                val licenseDurations = DrmUtils.getLicenseDurations(license, drmConfig.licenseUrl, userAgent)
                val licenseDurationRemainingSec = licenseDurations.getFirst()
                val playbackDurationRemainingSec = licenseDurations.getSecond()
                // Both remaining durations must equal Long.MAX_VALUE to stop here; for example,
                // values of (MAX_VALUE, 3600) go on to the renewal logic.
                if (licenseDurationRemainingSec != null
                    && licenseDurationRemainingSec == Long.MAX_VALUE
                    && playbackDurationRemainingSec != null
                    && playbackDurationRemainingSec == Long.MAX_VALUE
                ) {
                    // we have unlimited time to watch; no need to fetch new license or re-download assets
                    return false
                }
                // A renewable license is only released on this path, and true is returned without
                // requesting a new one.
                if (drmConfig.isLicenseRenewable) {
                    // License is renewable; releasing
                    DrmUtils.releaseLicense(license, drmConfig, userAgent)
                } else {
                    // License is not renewable; restoring it
                    try {
                        // If restoring fails with a DrmSessionException, the error is logged and
                        // the new license request below still runs.
                        DrmUtils.restoreLicense(license, drmConfig, userAgent)
                    } catch (drmSessionException: DrmSession.DrmSessionException) {
                        logger.error(DrmUtils.RELEASE_ERROR_MESSAGE, drmSessionException)
                        drmSessionException.printStackTrace()
                    }

                    // The result of downloadStreams is ignored, so this branch returns true even
                    // if no format was found.
                    downloadStreams(
                        drmConfig,
                        drmLicenseStorage,
                        streamKeys,
                        createCacheDataSourceFactory(cache, offlineContent.resourceIdentifierCallback)
                    )
                }
                return true
            } else {
                return downloadStreams(
                    drmConfig,
                    drmLicenseStorage,
                    streamKeys,
                    createCacheDataSourceFactory(cache, offlineContent.resourceIdentifierCallback)
                )
            }
        }
        return false
    }

    /**
     * When createMediaSource yields null, storage is left untouched and false is returned;
     * otherwise the license requested for the format replaces the saved one.
     */
    private fun downloadStreams(
        config: DrmConfig,
        licenseStorage: DrmLicenseStorage,
        streamKeys: List<StreamKey>?,
        cacheDataSourceFactory: DataSource.Factory
    ): Boolean {
        createMediaSource(offlineContent.sourceConfig, streamKeys?.firstOrNull(), cacheDataSourceFactory)?.let {
            licenseStorage.save(
                DrmUtils.requestLicense(it, config, userAgent)
            )
            return true
        }
        return false
    }

    private fun <T> doWithOffThreadDownloadHelper(
        config: SourceConfig,
        streamKey: List<StreamKey>?,
        cacheDataSourceFactory: DataSource.Factory,
        block: OffThreadDownloadHelper.() -> T
    ): T {
        // The media item is built from the config and the keys before the helper is prepared with
        // an HLS media source over the cache-backed factory; use closes the helper even if block
        // throws.
        val mediaItem = config.createMediaItem(streamKey)
        return createItem().createOfflineManager().use { downloadHelper ->
            downloadHelper.createAndPrepareDownloadHandler(
                mediaItem,
                HlsMediaSource.Factory(DefaultHlsDataSourceFactory(cacheDataSourceFactory) as com.google.android.exoplayer2.source.hls.HlsDataSourceFactory).createMediaSource(mediaItem)
            )
            downloadHelper.block()
        }
    }

    private fun createMediaSource(
        config: SourceConfig,
        streamKey: StreamKey?,
        cacheDataSourceFactory: DataSource.Factory
    ): Format? {
        // Source types other than DASH, HLS and Smooth yield null, so no license is requested for
        // them.
        return when (config.type) {
            SourceType.Dash -> {
                createDashSource(loadDashManifest(config, cacheDataSourceFactory), streamKey, cacheDataSourceFactory)
            }
            SourceType.Hls -> {
                doWithOffThreadDownloadHelper(config, streamKey?.let { listOf(it) }, cacheDataSourceFactory) {
                    // If preparation does not finish within the wait set by 5.0, a warning is
                    // logged and null is returned, which makes downloadStreams return false.
                    if (waitUntilPrepared(5.0)) {
                        downloadHelper?.mediaSourceFor()
                    } else {
                        logger.warn("Failed to fetch asset data for DRM download")
                        null
                    }
                }
            }
            SourceType.Smooth -> {
                loadSmoothManifest(config, cacheDataSourceFactory).mediaSourceFromSmoothManifest()
            }
            else -> null
        }
    }

    private fun loadDashManifest(config: SourceConfig, cacheDataSourceFactory: DataSource.Factory): DashManifest {
        // The manifest is loaded through the same factory as the media data, so when a cache
        // exists the request goes through CacheDataSource.
        return ParsingLoadable.load(
            cacheDataSourceFactory.createDataSource(),
            DashManifestParser(),
            Uri.parse(config.url),
            4 // manifest data type
        )
    }

    private fun loadSmoothManifest(config: SourceConfig, cacheDataSourceFactory: DataSource.Factory): SsManifest {
        // Same loading path as the DASH manifest, but parsed as a Smooth Streaming manifest.
        return ParsingLoadable.load(
            cacheDataSourceFactory.createDataSource(),
            SsManifestParser(),
            Uri.parse(config.url),
            4 // manifest data type
        )
    }

    private fun createDashSource(
        manifest: DashManifest,
        streamKey: StreamKey?,
        cacheDataSourceFactory: DataSource.Factory
    ): Format? {
        // Without a stream key, the format with DRM init data is loaded from period 0 of the
        // manifest.
        return if (streamKey != null) {
            createDashStreamSource(manifest, streamKey, cacheDataSourceFactory)
        } else {
            DashUtil.loadFormatWithDrmInitData(cacheDataSourceFactory.createDataSource(), manifest.getPeriod(0))
        }
    }

    private fun createDashStreamSource(
        manifest: DashManifest,
        streamKey: StreamKey,
        cacheDataSourceFactory: DataSource.Factory
    ): Format? {
        // Both lookups use the key's indices, so a key that does not fit the manifest throws here.
        val representation = manifest.getRepresentation(streamKey)
        val adaptationSetType = manifest.getAdaptationSetType(streamKey)
        val dashMediaSource = DashUtil.loadSampleFormat(
            cacheDataSourceFactory.createDataSource(),
            adaptationSetType,
            representation
        )
        // Falls back to the representation's own format when no sample format was loaded.
        return dashMediaSource?.withManifestFormatInfo(representation.format) ?: representation.format
    }

    /**
     * With a null cache, the plain HTTP factory is returned unchanged; otherwise it becomes the
     * upstream of a CacheDataSource factory.
     */
    private fun createCacheDataSourceFactory(
        cache: Cache?, resourceIdentifierCallback: ResourceIdentifierCallback?
    ): DataSource.Factory {
        var upstreamFactory: DataSource.Factory = BitmovinHttpDataSourceFactory(userAgent, null)
        if (cache != null) {
            val cacheFactory = CacheDataSource.Factory().apply {
                setCache(cache)
                setUpstreamDataSourceFactory(upstreamFactory)
                resourceIdentifierCallback?.let {
                    // Cache keys come from the content's resource identifier callback only when
                    // one is set; otherwise the factory's default key scheme applies.
                    val resolver = ResourceIdentifierResolver.createIdentifierResolver(it)
                    setCacheKeyFactory(resolver)
                }
            }
            upstreamFactory = cacheFactory
        }
        return upstreamFactory
    }
}
