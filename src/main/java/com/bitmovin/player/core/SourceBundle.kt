/*
 * Groups the services created for one source so they can be handed over and torn down together.
 * SourceManager creates one bundle per source id, gives it to the source through attachBundle and
 * disposes it when that source is removed, so a bundle lives exactly as long as its source is
 * registered with the manager.
 */
package com.bitmovin.player.core

import com.bitmovin.player.buffer.BufferLevelProvider
import com.bitmovin.player.casting.CastSessionListener
import com.bitmovin.player.core.state.UserStateStore
import com.bitmovin.player.core.time.LiveDurationSource
import com.bitmovin.player.core.time.PlayerWindowListener
import com.bitmovin.player.exoplayer.PlayerEngine
import com.bitmovin.player.exoplayer.source.BufferedLoaderFactory
import com.bitmovin.player.exoplayer.source.SourceListener
import com.bitmovin.player.metadata.DateRangeMetadataComponent
import com.bitmovin.player.metadata.MetadataHolder
import com.bitmovin.player.metadata.SourceMetadataTracker
import com.bitmovin.player.hls.daterange.DateRangeComponent
import com.bitmovin.player.thumbnail.ThumbnailProvider
import com.bitmovin.player.util.ScheduleController

/**
 * Being a data class, equals, hashCode and copy cover all thirteen constructor properties, private
 * ones included.
 */
internal data class SourceBundle(
    private val exoPlayer: PlayerEngine,
    val store: UserStateStore,
    private val castSourcesManager: CastSessionListener?,
    val durationService: LiveDurationSource,
    val mediaSourceListener: SourceListener,
    val thumbnailService: ThumbnailProvider,
    val metadataSchedule: ScheduleController<MetadataHolder>,
    private val dashEventStreamMetadataTranslator: SourceMetadataTracker,
    private val scteMetadataTranslator: DateRangeMetadataComponent,
    private val dateRangeMetadataTranslator: DateRangeComponent,
    private val sourceWindowTranslator: PlayerWindowListener,
    val loaderFactory: BufferedLoaderFactory,
    val bufferLevelProvider: BufferLevelProvider
): SourceDisposable {
    /**
     * Disposes seven of the held services; the engine, state store, cast listener, metadata
     * schedule, loader factory and buffer level provider are not disposed here.
     */
    override fun dispose() {
        durationService.dispose()
        mediaSourceListener.dispose()
        thumbnailService.dispose()
        dashEventStreamMetadataTranslator.dispose()
        scteMetadataTranslator.dispose()
        dateRangeMetadataTranslator.dispose()
        sourceWindowTranslator.dispose()
    }
}
