package com.bitmovin.player.exoplayer.source

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.core.InternalSource
import com.bitmovin.player.exoplayer.upstream.BandwidthMeter
import com.bitmovin.player.source.smooth.SsChunkSourceFactory
import com.bitmovin.player.util.support.PlayerUtils
import com.bitmovin.player.util.toMediaItem
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.dash.DashChunkSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

/**
 * The media item of this source: its URL and format, its id as tag, and the stored stream keys
 * when it plays offline.
 */
internal fun InternalSource.toMediaItemWithOfflineKeys(): MediaItem =
    toMediaItem(PlayerUtils.getOfflineStreams(config) ?: emptyList())

/**
 * Reports the life of this media source to [listener].
 */
internal fun MediaSource.withMediaSourceListener(listener: SourceListener, type: SourceType): MediaSource =
    ListeningMediaSource(this, listener)

/**
 * Plays the side-loaded [subtitleSources] together with this media source.
 */
internal fun MediaSource.withSubtitleSources(subtitleSources: List<MediaSource>): MediaSource =
    if (subtitleSources.isEmpty()) this else MergingMediaSource(this, *subtitleSources.toTypedArray())

internal fun DataSourceFactoryHolder.createBitmovinDashFactory(chunkSourceFactory: DashChunkSource.Factory): DashMediaSource.Factory =
    DashMediaSource.Factory(chunkSourceFactory, manifestDataSourceFactory)

internal fun DataSourceFactoryHolder.createBitmovinSsFactory(): SsMediaSource.Factory =
    SsMediaSource.Factory(SsChunkSourceFactory(dataDataSourceFactory), manifestDataSourceFactory)

/**
 * The kind of the requests for a source's media: progressive media or, for adaptive sources, a
 * kind the chunk sources refine per track.
 */
internal fun SourceConfig.getRequestType(): HttpRequestType = when (type) {
    SourceType.Progressive -> HttpRequestType.MediaProgressive
    else -> HttpRequestType.Unknown
}

/**
 * Applies the player's bandwidth estimate settings to [bandwidthMeter].
 */
internal fun applyNetworkConfig(bandwidthMeter: BandwidthMeter, playerConfig: PlayerConfig) {
    bandwidthMeter.setWeightLimit(playerConfig.tweaksConfig.bandwidthEstimateWeightLimit)
}

/**
 * Reads and writes the media of an online source through [cache], when one is set.
 */
internal fun DataSourceFactoryHolder.applyCacheConfig(sourceConfig: SourceConfig, cache: Cache?) {
    if (cache == null || sourceConfig is OfflineSourceConfig) return
    dataDataSourceFactory = CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(dataDataSourceFactory)
}
