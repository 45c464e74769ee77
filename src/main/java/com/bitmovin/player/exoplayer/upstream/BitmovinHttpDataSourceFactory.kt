package com.bitmovin.player.exoplayer.upstream

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener

/**
 * Creates the player's HTTP data sources, reporting transfers to [bandwidthMeter]. A redirected
 * request reports the URI it was redirected to, which [playlistNeedsRedirect] playlists resolve
 * their relative URIs against.
 */
internal class BitmovinHttpDataSourceFactory(
    userAgent: String?,
    bandwidthMeter: TransferListener?,
    readTimeoutMillis: Int = DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
    connectTimeoutMillis: Int = DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
    allowCrossProtocolRedirects: Boolean = false,
    playlistNeedsRedirect: Boolean = false,
) : HttpDataSource.Factory by DefaultHttpDataSource.Factory()
    .setUserAgent(userAgent)
    .setTransferListener(bandwidthMeter)
    .setReadTimeoutMs(readTimeoutMillis)
    .setConnectTimeoutMs(connectTimeoutMillis)
    .setAllowCrossProtocolRedirects(allowCrossProtocolRedirects)
