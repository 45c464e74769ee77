/*
 * Turns one source's HLS SCTE tags into parsed-metadata events and scheduled metadata. Timeline
 * changes, and the initial load, call processTimeline. It finds this source's window, fixes the
 * first window position seen as a time base, and stops if the playlist object is unchanged. For a
 * new playlist, tags are shifted by the position relative to that base. The metadata that
 * toUniqueMetadata returns for processedTags is emitted as "SCTE" MetadataParsed events. The
 * scheduler is then refilled.
 */
package com.bitmovin.player.metadata

import com.bitmovin.player.exoplayer.getHlsManifest
import com.bitmovin.player.exoplayer.getWindowPositionMs
import com.bitmovin.player.exoplayer.getWindowIndexForSource
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.core.state.UserStateStore
import com.bitmovin.player.core.state.onInitialLoad
import com.bitmovin.player.event.PlayerEventBus
import com.bitmovin.player.exoplayer.PlayerEngine
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.Scheduler
import com.bitmovin.player.util.support.MetadataConverter
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.hls.playlist.g_2
import com.google.android.exoplayer2.source.hls.playlist.j_2
import kotlinx.coroutines.cancel

internal class ScteMetadataTranslator(
        private val sourceId: String,
        scopeProvider: ScopeProvider,
        private val store: UserStateStore,
        private val eventEmitter: PlayerEventBus,
        private val exoPlayer: PlayerEngine,
        private val schedule: Scheduler<MetadataHolder>
) : DateRangeMetadataComponent {

    private val scope = scopeProvider.createMainScope()
    /**
     * Passed on every playlist and never cleared here.
     */
    private val processedTags = HashSet<j_2>()

    private var playlist: g_2? = null

    // Window position seen first; SCTE tag times are made relative to it
    private var timeOffset: Long = 0

    private val isUnloaded get() = store.user.loadingState.value == LoadingState.Unloaded

    private val listener = object : Player.Listener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            processTimeline(timeline)
        }
    }

    init {
        // Also handles the timeline present at initial load, not only later changes.
        onInitialLoad(store.user, scope) {
            processTimeline(exoPlayer.currentTimeline)
        }
        exoPlayer.addPlayerListener(listener)
    }

    override fun dispose() {
        exoPlayer.removePlayerListener(listener)
        scope.cancel()
    }

    private fun processTimeline(timeline: Timeline) {
        if (isUnloaded) {
            return
        }

        val windowIndex = timeline.getWindowIndexForSource(sourceId) ?: return
        val positionMs = timeline.getWindowPositionMs(windowIndex)

        // A zero position leaves the base at zero, so the next nonzero position becomes it.
        if (timeOffset == 0.toLong()) {
            timeOffset = positionMs
        }

        val hlsPlaylist = timeline.getHlsManifest(windowIndex)?.b
        // An unchanged playlist does nothing.
        if (playlist == hlsPlaylist) {
            return
        }
        playlist = hlsPlaylist

        hlsPlaylist?.let { scheduleScteTags(it, positionMs) }
    }

    private fun scheduleScteTags(hlsPlaylist: g_2, time: Long) {
        // Example: base 5000 and position 8000 give listTime 3000.
        val listTime = time - timeOffset
        val scteTags = hlsPlaylist.w
        val tags = scteTags.shiftStartTimes(listTime)
        tags.toUniqueMetadata(processedTags).forEach { metadata ->
            eventEmitter.emit(SourceEvent.MetadataParsed(metadata, "SCTE"))
        }
        scheduleTags(tags, timeOffset)
    }

    private fun scheduleTags(tags: List<j_2>, offset: Long) {
        // The schedule holds only the latest playlist's tags.
        schedule.clear()
        tags.forEach { tag ->
            val metadata = MetadataConverter.parseScteMetadata(tag)
            schedule.schedule(MetadataHolder(metadata, "SCTE"), tag.b + offset)
        }
    }
}
