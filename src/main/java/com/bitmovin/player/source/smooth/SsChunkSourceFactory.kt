/*
 * Builds Smooth Streaming chunk sources whose data source carries a request type derived from the
 * stream element's track type. This happens only when the factory is a RequestDataSourceFactory;
 * any other factory yields an untyped data source. streamElementIndex must address an entry of
 * manifest.streamElements.
 */
package com.bitmovin.player.source.smooth

import com.bitmovin.player.exoplayer.upstream.RequestDataSourceFactory
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.C
import com.bitmovin.player.api.network.HttpRequestType
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.LoaderErrorThrower
import com.google.android.exoplayer2.upstream.TransferListener

/** Creates [DefaultSsChunkSource]s, using a typed request data source if the factory supports it */
internal class SsChunkSourceFactory(
    private val dataSourceFactory: DataSource.Factory,
) : SsChunkSource.Factory {
    override fun createChunkSource(
        manifestLoaderErrorThrower: LoaderErrorThrower,
        manifest: SsManifest,
        streamElementIndex: Int,
        trackSelection: ExoTrackSelection,
        transferListener: TransferListener?,
    ): SsChunkSource {
        // Only a RequestDataSourceFactory can create data sources for a given HttpRequestType; any
        // other factory gets the plain createDataSource call.
        val dataSource = if (dataSourceFactory is RequestDataSourceFactory) {
            val httpRequestType = getRequestType(manifest, streamElementIndex)

            dataSourceFactory.createDataSourceForRequest(httpRequestType)
        } else {
            dataSourceFactory.createDataSource()
        }

        // The listener is attached before the chunk source receives the data source, so its
        // transfers are reported from the first load on.
        transferListener?.let { dataSource.addTransferListener(it) }

        return DefaultSsChunkSource(
            manifestLoaderErrorThrower,
            manifest,
            streamElementIndex,
            trackSelection,
            dataSource,
        )
    }
}

/** The request type of a stream element's chunks: video, audio, subtitles, or unknown. */
private fun getRequestType(manifest: SsManifest, streamElementIndex: Int): HttpRequestType =
    when (manifest.streamElements[streamElementIndex].type) {
        // Example: an element of audio track type yields MediaAudio. Any track type other than
        // video, audio or text falls to Unknown.
        C.TRACK_TYPE_VIDEO -> HttpRequestType.MediaVideo
        C.TRACK_TYPE_AUDIO -> HttpRequestType.MediaAudio
        C.TRACK_TYPE_TEXT -> HttpRequestType.MediaSubtitles
        else -> HttpRequestType.Unknown
    }
