/*
 * Turns an InternalSource into a playable ExoPlayer MediaSource and supplies the DRM session
 * manager it needs. createMediaSource first builds a DataSourceFactoryHolder of network data
 * source factories, then picks a DASH, HLS, Smooth Streaming or progressive factory from the
 * source type and attaches the DRM session manager it is given. It then wraps the result with the
 * source's listener and adds one side-loaded source per usable subtitle track.
 * getDrmSessionManager produces such a manager: it reuses one from the shared registry, builds a
 * fresh DefaultDrmSessionManager, or returns the no-DRM manager. Player configuration is read
 * through PlaylistState on every access, so live offsets, tweaks and network settings reflect the
 * config at call time.
 */
package com.bitmovin.player.exoplayer.source

import android.content.Context
import android.net.Uri
import android.os.Handler
import com.bitmovin.player.R
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.drm.ClearKeyConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.media.TrackType
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.core.InternalSource
import com.bitmovin.player.core.PlaylistState
import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.drm.DrmSessionManagerRegistry
import com.bitmovin.player.drm.ReleasingDrmSessionManager
import com.bitmovin.player.drm.ClearKeyRequestHandler
import com.bitmovin.player.drm.DrmErrorListener
import com.bitmovin.player.drm.SecurityLevelDrmProvider
import com.bitmovin.player.dash.BitmovinDashChunkSource
import com.bitmovin.player.dash.ClockSyncAdapter
import com.bitmovin.player.source.format.HttpRequestDataSourceFactory
import com.bitmovin.player.exoplayer.upstream.BandwidthMeter
import com.bitmovin.player.exoplayer.upstream.BitmovinDataSourceFactory
import com.bitmovin.player.exoplayer.upstream.BitmovinHttpDataSourceFactory
import com.bitmovin.player.exoplayer.upstream.NetworkDataSourceFactory
import com.bitmovin.player.exoplayer.upstream.PreprocessingHttpDataSource
import com.bitmovin.player.exoplayer.upstream.RequestInterceptingDataSourceFactory
import com.bitmovin.player.util.DeviceInfo
import com.bitmovin.player.util.support.DrmUtils
import com.bitmovin.player.util.support.PlayerUtils
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util
import org.json.JSONException

/**
 * Holds no per-source state; drmSessionManagerCache is the only store that outlives a call, and
 * mainHandler is the thread on which DRM events reach DrmErrorListener.
 */
internal open class BitmovinMediaSourceFactory(
    private val context: Context,
    private val configService: PlaylistState,
    private val deficiencyService: DeficiencyService,
    private val bitmovinDashMediaSourceTimeDelegate: ClockSyncAdapter,
    private val drmSessionManagerCache: DrmSessionManagerRegistry,
    private val mainHandler: Handler,
) {

    /**
     * A getter rather than a stored value, so each access re-reads configService.config and sees
     * config changes made after construction.
     */
    private val playerConfig: PlayerConfig
        get() = configService.config

    open fun createMediaSource(
        source: InternalSource,
        bandwidthMeter: BandwidthMeter,
        drmSessionManager: DrmSessionManager,
    ): MediaSource {
        // Built first because both the streaming factory and the subtitle sources below draw their
        // data source factories from this holder.
        val sourceFactoryHolder = createSourceFactoryHolder(source, bandwidthMeter)

        // The when is exhaustive over SourceType, so adding a new type will not compile until it
        // gets a branch here; only progressive ignores the source's loaderFactory.
        val mediaSourceFactory = when (source.config.type) {
            SourceType.Dash -> createDashMediaSourceFactory(sourceFactoryHolder, source.loaderFactory)
            SourceType.Hls -> createHlsMediaSourceFactory(sourceFactoryHolder, source.loaderFactory)
            SourceType.Smooth -> createSsMediaSourceFactory(sourceFactoryHolder, source.loaderFactory)
            SourceType.Progressive -> createProgressiveMediaSourceFactory(sourceFactoryHolder)
        }

        // Must be set before createMediaSource on the next line, because the factory hands its DRM
        // session manager to the media source it builds.
        mediaSourceFactory.setDrmSessionManager(drmSessionManager)
        val mediaSource = mediaSourceFactory.createMediaSource(source.toMediaItemWithOfflineKeys())
        // DRM events are delivered on mainHandler, and DrmErrorListener forwards them to the
        // deficiency service.
        mediaSource.addDrmEventListener(mainHandler, DrmErrorListener(deficiencyService))

        // The listener wrapper is applied to the main media source before subtitles are merged in,
        // and the subtitle sources load through the same data factory as segments.
        return mediaSource
            .withMediaSourceListener(source.mediaSourceListener, source.config.type)
            .withSubtitleSources(source.config.createSubtitleMediaSources(sourceFactoryHolder.dataDataSourceFactory))
    }

    @Throws(UnsupportedDrmException::class, JSONException::class)
    fun getDrmSessionManager(source: InternalSource): DrmSessionManager {
        // This check runs before drmConfig is looked at, so on SDK levels below 18 even a source
        // without DRM gets an exception instead of DRM_UNSUPPORTED.
        if (DeviceInfo.sdkVersion < 18) {
            throw UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME)
        }

        val drmConfig = source.config.drmConfig

        // shouldKeepDrmSessionsAlive is read through a nullable drmConfig, so null here means the
        // source has no DRM config at all.
        return when (drmConfig?.shouldKeepDrmSessionsAlive) {
            // The registry is keyed by the DRM config; only on a miss is a new manager built,
            // wrapped in ReleasingDrmSessionManager and registered, so later sources with a
            // matching config reuse it.
            true -> drmSessionManagerCache.getSessionManager(drmConfig) ?: run {
                val drmSessionManager = ReleasingDrmSessionManager(createDefaultDrmSessionManager(source))
                drmSessionManagerCache.registerSessionManager(drmConfig, drmSessionManager)
                drmSessionManager
            }
            // Without keep-alive each call builds an unwrapped manager that is neither cached nor
            // shared.
            false -> createDefaultDrmSessionManager(source)
            null -> DrmSessionManager.DRM_UNSUPPORTED
        }
    }

    @Throws(UnsupportedDrmException::class, JSONException::class)
    private fun createDefaultDrmSessionManager(source: InternalSource): DefaultDrmSessionManager {
        if (DeviceInfo.sdkVersion < 18) {
            throw UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME)
        }

        val config = source.config
        val drmConfig = config.drmConfig
        // Widevine gets a license callback carrying the user agent, the source's metric callback
        // and the network config; ClearKey uses ClearKeyRequestHandler, and any other DRM config
        // type is rejected as an unsupported scheme.
        val httpMediaDrmCallback = when (drmConfig) {
            is WidevineConfig -> {
                DrmUtils.createMediaDrmCallback(
                    drmConfig,
                    Util.getUserAgent(context, context.getString(R.string.app_name)),
                    source.eventEmitter.toMetricCallback(),
                    playerConfig.networkConfig,
                )
            }
            is ClearKeyConfig -> ClearKeyRequestHandler(drmConfig)
            else -> throw UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME)
        }

        // The scheme UUID comes from the DRM config, and SecurityLevelDrmProvider receives the
        // deficiency service together with that config.
        val builder = DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(
                drmConfig.uuid,
                SecurityLevelDrmProvider(
                    deficiencyService,
                    drmConfig,
                ),
            )

        val tweaksConfig = configService.config.tweaksConfig
        // Either tweak alone is enough to turn on DRM sessions for clear content.
        if (tweaksConfig.useDrmSessionForClearPeriods || tweaksConfig.useDrmSessionForClearSources) {
            builder.setUseDrmSessionsForClearContent(2, 1) // video and audio track types
        }

        // Multi-session lets one manager hold several sessions at once, which matters when the
        // manager is kept alive and shared between sources.
        val drmSessionManager = builder
            .setMultiSession(true)
            .build(httpMediaDrmCallback)

        // Only offline configs that carry a drmId pass it to setMode; every other source keeps the
        // builder's default mode.
        if (config is OfflineSourceConfig && config.drmId != null) {
            drmSessionManager.setMode(
                0,
                config.drmId,
            )
        }

        return drmSessionManager
    }

    private fun createHlsMediaSourceFactory(
        factoryHolder: DataSourceFactoryHolder,
        compositeSequenceableLoaderFactory: BufferedLoaderFactory?,
    ): HlsMediaSource.Factory {
        // Segment loads go through the data factory wrapped in HttpRequestDataSourceFactory, while
        // the playlist tracker below uses the manifest factory.
        return HlsMediaSource.Factory(HttpRequestDataSourceFactory(factoryHolder.dataDataSourceFactory))
            .setExtractorFactory(createHlsExtractorFactory(configService.config.tweaksConfig.useFiletypeExtractorFallbackForHls))
            .setCompositeSequenceableLoaderFactory(compositeSequenceableLoaderFactory)
            // playlists are loaded through the manifest data source factory
            .setPlaylistTrackerFactory { _, loadErrorHandlingPolicy, playlistParserFactory ->
                DefaultHlsPlaylistTracker(
                    DefaultHlsDataSourceFactory(factoryHolder.manifestDataSourceFactory),
                    loadErrorHandlingPolicy,
                    playlistParserFactory,
                )
            }
    }

    private fun createSsMediaSourceFactory(
        factoryHolder: DataSourceFactoryHolder,
        compositeSequenceableLoaderFactory: BufferedLoaderFactory?,
    ): SsMediaSource.Factory {
        // A null liveConfig or liveEdgeOffset, or a negative offset, leaves the factory's default
        // presentation delay in place; for example, an offset of -1 is dropped by takeIf.
        return factoryHolder.createBitmovinSsFactory()
            .setCompositeSequenceableLoaderFactory(compositeSequenceableLoaderFactory)
            .also { mediaSourceFactory ->
                playerConfig.liveConfig?.liveEdgeOffset?.takeIf { it >= 0 }?.let {
                    mediaSourceFactory.setLivePresentationDelayMs(PlayerUtils.secondsToMillis(it))
                }
            }
    }

    private fun createDashMediaSourceFactory(
        factoryHolder: DataSourceFactoryHolder,
        compositeSequenceableLoaderFactory: BufferedLoaderFactory?,
    ): DashMediaSource.Factory {
        // For low latency the presentation delay is forced to 0 and overrides the manifest.
        // ExoPlayer 2.14's DASH source has no hooks for the UTC timing injector or the manifest
        // refresh interval, so the UTC timing of the manifest applies.
        return if (playerConfig.liveConfig.lowLatencyConfig != null) {
            // Both branches build the same DASH chunk source over the data factory and differ only
            // in the presentation delay they set.
            factoryHolder.createBitmovinDashFactory(
                BitmovinDashChunkSource.DashChunkSourceFactory(factoryHolder.dataDataSourceFactory),
            )
                .apply {
                    setLivePresentationDelayMs(0L, true)
                }
        } else {
            factoryHolder.createBitmovinDashFactory(
                BitmovinDashChunkSource.DashChunkSourceFactory(factoryHolder.dataDataSourceFactory),
            )
                .apply {
                    // A negative offset leaves the delay unset, so the manifest value applies; any
                    // offset of zero or more overrides the manifest.
                    playerConfig.liveConfig.liveEdgeOffset.takeIf { it >= 0.0 }?.let {
                        setLivePresentationDelayMs(PlayerUtils.secondsToMillis(it), true)
                    }
                }
        }
            .setCompositeSequenceableLoaderFactory(compositeSequenceableLoaderFactory)
    }

    /**
     * Open so a subclass can return another extractor factory; the HLS factory calls it once each
     * time it is created.
     */
    open fun createHlsExtractorFactory(useFiletypeExtractorFallback: Boolean): HlsExtractorFactory =
        // ExoPlayer 2.14's HLS extractor factory cannot be extended with the file type fallback.
        DefaultHlsExtractorFactory(4, true)

    private fun createProgressiveMediaSourceFactory(
        factoryHolder: DataSourceFactoryHolder,
    ): ProgressiveMediaSource.Factory = ProgressiveMediaSource.Factory(factoryHolder.dataDataSourceFactory)

    /**
     * A track qualifies only if it is of type Text and has a non-empty URL; each one becomes a
     * SingleSampleMediaSource whose duration is passed as C.TIME_UNSET.
     */
    private fun SourceConfig.createSubtitleMediaSources(dataSourceFactory: DataSource.Factory): List<MediaSource> {
        return subtitleTracks
            .filter { it.type == TrackType.Text && !it.url.isNullOrEmpty() }
            .mapNotNull { subtitle ->
                createSubtitleFormat(subtitle)?.let { format ->
                    val progressiveMediaSource = SingleSampleMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(Uri.parse(subtitle.url), format, C.TIME_UNSET)

                    progressiveMediaSource
                } ?: run {
                    // Without a known format the subtitle track is skipped and a warning is emitted.
                    deficiencyService.reportWarning(
                        SourceWarningCode.UnsupportedCodecOrFormat,
                        subtitle.url.orEmpty(),
                    )

                    null
                }
            }
    }

    /**
     * An explicit mimeType wins over one derived from the URL; if neither yields a value, null is
     * returned and the caller reports the track.
     */
    private fun createSubtitleFormat(subtitle: SubtitleTrack): Format? {
        val mimeType = subtitle.mimeType
            ?: PlayerUtils.getMimeTypeFromUrl(subtitle.url)
            ?: return null

        // A non-default track is still flagged for auto-selection, so any subtitle built here can
        // be picked without an explicit selection.
        return Format.createTextSampleFormat(
            subtitle.id, // ID
            mimeType, // MIME type
            if (subtitle.isDefault) C.SELECTION_FLAG_DEFAULT else C.SELECTION_FLAG_AUTOSELECT, // Selection flags
            subtitle.language, // Language
        )
    }

    fun createSourceFactoryHolder(
        source: InternalSource,
        bandwidthMeter: BandwidthMeter,
    ): DataSourceFactoryHolder {
        // Runs before any factory is created, so the factories built below pick up the bandwidth
        // meter and current network config.
        applyNetworkConfig(bandwidthMeter, playerConfig)

        val userAgent = Util.getUserAgent(context, context.getString(R.string.app_name))
        // A single HTTP factory with eight-second connect and read timeouts and no cross-protocol
        // redirects backs every network factory below.
        val bitmovinHttpDataSourceFactory = BitmovinHttpDataSourceFactory(
            userAgent = userAgent,
            bandwidthMeter = bandwidthMeter,
            readTimeoutMillis = 8000,
            connectTimeoutMillis = 8000,
            allowCrossProtocolRedirects = false,
            playlistNeedsRedirect = true,
        )
        // Segment and subtitle requests are tagged with the source's own request type; manifests
        // are tagged Unknown and HLS variants ManifestHlsVariant.
        val dataDataSourceFactory = NetworkDataSourceFactory(source.config.getRequestType(), bitmovinHttpDataSourceFactory, playerConfig.networkConfig)
        val bitmovinDataDataSourceFactory = BitmovinDataSourceFactory(
            context,
            bandwidthMeter,
            createMetricDataSourceFactory(
                source.config.getRequestType(),
                dataDataSourceFactory,
                source.eventEmitter.toMetricCallback(),
            ),
        )
        val manifestDataSourceFactory = NetworkDataSourceFactory(HttpRequestType.Unknown, bitmovinHttpDataSourceFactory, playerConfig.networkConfig)
        val bitmovinManifestDataSourceFactory = BitmovinDataSourceFactory(
            context,
            bandwidthMeter,
            createMetricDataSourceFactory(
                HttpRequestType.Unknown,
                manifestDataSourceFactory,
                source.eventEmitter.toMetricCallback(),
            ),
        )
        val variantDataSourceFactory = NetworkDataSourceFactory(
            HttpRequestType.ManifestHlsVariant,
            bitmovinHttpDataSourceFactory,
            playerConfig.networkConfig,
        )
        // A variant factory is built only for HLS; every other source type gets null here.
        val bitmovinVariantDataSourceFactory = when (source.config.type) {
            SourceType.Hls -> BitmovinDataSourceFactory(
                context,
                bandwidthMeter,
                createMetricDataSourceFactory(
                    HttpRequestType.ManifestHlsVariant,
                    variantDataSourceFactory,
                    source.eventEmitter.toMetricCallback(),
                ),
            )
            else -> null
        }

        val cache = playerConfig.tweaksConfig.exoPlayerCache
        return DataSourceFactoryHolder(
            dataDataSourceFactory = bitmovinDataDataSourceFactory,
            manifestDataSourceFactory = bitmovinManifestDataSourceFactory,
            variantDataSourceFactory = bitmovinVariantDataSourceFactory,
        ).apply {
            // The cache config is applied after the holder exists, so it covers all three
            // factories at once.
            applyCacheConfig(source.config, cache)
        }
    }

    /**
     * Open so a subclass can swap the request-intercepting layer that each data source factory
     * built above is wrapped in.
     */
    open fun createMetricDataSourceFactory(
        httpRequestType: HttpRequestType,
        customizableDataSourceFactory: HttpDataSource.Factory,
        metricCallback: PreprocessingHttpDataSource.MetricCallback,
    ): RequestInterceptingDataSourceFactory {
        return RequestInterceptingDataSourceFactory(
            httpRequestType,
            customizableDataSourceFactory,
            metricCallback,
        )
    }
}
