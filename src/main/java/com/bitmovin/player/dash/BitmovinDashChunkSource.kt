/*
 * Supplies DASH chunk sources that behave like the library's DefaultDashChunkSource, with the
 * nested factory choosing a data source for each track. The subclass constructor passes every
 * argument to DefaultDashChunkSource unchanged. The factory picks a data source for the track
 * type, attaches the optional transfer listener, and then builds the chunk source with its own
 * extractor factory and segment count.
 */
package com.bitmovin.player.dash

import com.bitmovin.player.exoplayer.source.RequestTypeMapper
import com.bitmovin.player.exoplayer.upstream.RequestDataSourceFactory
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor
import com.google.android.exoplayer2.source.chunk.ChunkExtractor
import com.google.android.exoplayer2.source.dash.DashChunkSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.dash.PlayerEmsgHandler
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.LoaderErrorThrower
import com.google.android.exoplayer2.upstream.TransferListener

/**
 * A [DefaultDashChunkSource] whose factory creates its data source for the
 * request type that matches the track type.
 */
internal class BitmovinDashChunkSource(
    chunkExtractorFactory: ChunkExtractor.Factory,
    manifestLoaderErrorThrower: LoaderErrorThrower,
    manifest: DashManifest,
    periodIndex: Int,
    adaptationSetIndices: IntArray,
    trackSelection: ExoTrackSelection,
    trackType: Int,
    dataSource: DataSource,
    elapsedRealtimeOffsetMs: Long,
    maxSegmentsPerLoad: Int,
    enableEventMessageTrack: Boolean,
    closedCaptionFormats: List<Format>,
    playerTrackEmsgHandler: PlayerEmsgHandler.PlayerTrackEmsgHandler?,
) : DefaultDashChunkSource(
    chunkExtractorFactory,
    manifestLoaderErrorThrower,
    manifest,
    periodIndex,
    adaptationSetIndices,
    trackSelection,
    trackType,
    dataSource,
    elapsedRealtimeOffsetMs,
    maxSegmentsPerLoad,
    enableEventMessageTrack,
    closedCaptionFormats,
    playerTrackEmsgHandler
) {

    /**
     * Defaults give the bundled extractor and one segment per load, so only the data source
     * factory has to be supplied.
     */
    class DashChunkSourceFactory(
        private val dataSourceFactory: DataSource.Factory,
        private val chunkExtractorFactory: ChunkExtractor.Factory = BundledChunkExtractor.FACTORY,
        private val segmentsPerLoad: Int = 1
    ) : DashChunkSource.Factory {

        override fun createDashChunkSource(
            manifestLoaderErrorThrower: LoaderErrorThrower,
            manifest: DashManifest,
            periodIndex: Int,
            adaptationSetIndices: IntArray,
            trackSelection: ExoTrackSelection,
            trackType: Int,
            elapsedRealtimeOffsetMs: Long,
            enableEventMessageTrack: Boolean,
            closedCaptionFormats: MutableList<Format>,
            playerTrackEmsgHandler: PlayerEmsgHandler.PlayerTrackEmsgHandler?,
            transferListener: TransferListener?
        ): DashChunkSource {
            // A RequestDataSourceFactory gets the track type mapped to a request type through
            // RequestTypeMapper, so each track can load through a request-specific source. Any
            // other factory fails the safe cast and falls back to its plain createDataSource.
            val dataSource = (dataSourceFactory as? RequestDataSourceFactory)
                ?.createDataSourceForRequest(RequestTypeMapper.fromTrackType(trackType))
                ?: dataSourceFactory.createDataSource()

            // The listener goes only on this new data source, so only this chunk source's
            // transfers report to it; a null listener skips this step.
            transferListener?.let { dataSource.addTransferListener(it) }

            // segmentsPerLoad fills the maxSegmentsPerLoad position; with the default of 1, each
            // chunk load fetches one segment.
            return BitmovinDashChunkSource(
                chunkExtractorFactory,
                manifestLoaderErrorThrower,
                manifest,
                periodIndex,
                adaptationSetIndices,
                trackSelection,
                trackType,
                dataSource,
                elapsedRealtimeOffsetMs,
                segmentsPerLoad,
                enableEventMessageTrack,
                closedCaptionFormats,
                playerTrackEmsgHandler,
            )
        }
    }
}
