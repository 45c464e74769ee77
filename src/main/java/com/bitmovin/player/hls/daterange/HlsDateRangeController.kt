/*
 * Turns date ranges from one source's HLS media playlist into metadata events and scheduled cues.
 * On each source-update timeline change, a new media playlist is parsed along with its window
 * offset. Failures become a warning. On success, ranges with unseen IDs are emitted once, and the
 * scheduler is cleared and refilled with every range. Listening starts on construction and ends
 * with dispose.
 */
package com.bitmovin.player.hls.daterange

import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.core.state.UserStateStore
import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.event.PlayerEventBus
import com.bitmovin.player.exoplayer.PlayerEngine
import com.bitmovin.player.exoplayer.getHlsManifest
import com.bitmovin.player.exoplayer.getWindowIndexForSource
import com.bitmovin.player.exoplayer.getWindowPositionMs
import com.bitmovin.player.metadata.MetadataHolder
import com.bitmovin.player.util.Scheduler
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.secondsToTicks
import com.bitmovin.player.util.millisToSeconds
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import kotlinx.coroutines.cancel

internal class HlsDateRangeController(
    private val sourceId: String,
    scopeProvider: ScopeProvider,
    private val store: UserStateStore,
    private val eventEmitter: PlayerEventBus,
    private val exoPlayer: PlayerEngine,
    private val schedule: Scheduler<MetadataHolder>,
    private val metadataParser: DateRangeMapper,
    private val deficiencyService: DeficiencyService,
) : DateRangeComponent {
    /**
     * Holds the last media playlist seen, compared by equality so that repeated timeline updates
     * with the same playlist are skipped.
     */
    private var playlist: HlsMediaPlaylist? = null
    private val scope = scopeProvider.createMainScope(null)
    /**
     * Holds IDs already emitted and keeps them until dispose, so a range whose ID reappears in a
     * later playlist is never emitted again, even if it changed.
     */
    private val processedIds = mutableSetOf<String>()

    private val playerListener = object : Player.Listener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            if (isUnloaded()) {
                return
            }

            if (reason != Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE) {
                return
            }

            val windowIndex = timeline.getWindowIndexForSource(sourceId) ?: return
            val hlsManifest = timeline.getHlsManifest(windowIndex)
            if (playlist == hlsManifest?.mediaPlaylist) {
                return
            }
            // The stored playlist is updated even when it becomes null, so a later non-null
            // playlist is handled again.
            playlist = hlsManifest?.mediaPlaylist
            hlsManifest?.mediaPlaylist?.also {
                // The window position in milliseconds becomes seconds, so 5000 ms gives 5.0.
                val windowOffsetInSeconds = timeline.getWindowPositionMs(windowIndex).millisToSeconds()
                handlePlaylist(it, windowOffsetInSeconds)
            }
        }
    }

    init {
        // Listening starts at construction; only dispose removes the listener.
        exoPlayer.addPlayerListener(playerListener)
    }

    override fun dispose() {
        exoPlayer.removePlayerListener(playerListener)
        scope.cancel()
        processedIds.clear()
    }

    /**
     * Blocks date ranges from being added as SourceEvent if they were previously handled.
     */
    private fun List<DateRangeMetadata>.filterNewRanges(): List<DateRangeMetadata> {
        // Input order is kept. Two ranges with the same ID in one list both pass, because IDs are
        // recorded only after filtering.
        return this.fold(mutableListOf()) { output, current ->
            if (current.id !in processedIds) {
                output.add(current)
            }

            output
        }
    }

    private fun isUnloaded(): Boolean {
        return store.user.loadingState.value == LoadingState.Unloaded
    }

    private fun List<DateRangeMetadata>.addHandledIds() {
        map {
            it.id
        }.also {
            processedIds.addAll(it)
        }
    }

    private fun handlePlaylist(
        mediaPlaylist: HlsMediaPlaylist,
        windowOffsetInSeconds: Double,
    ) {
        when (val result = metadataParser.map(mediaPlaylist)) {
            is MultiParseResult.Failure -> {
                // Nothing is emitted or rescheduled on failure, so cues from the previous playlist
                // stay in the scheduler.
                deficiencyService.reportWarning(SourceWarningCode.MetadataParsingFailed, result.reason)
            }
            is MultiParseResult.Success -> {
                // Event metadata uses the shifted start date, so its time is the range's start
                // minus the window offset.
                result.result.let {
                    DateRangeShifter.shiftDateRanges(it, windowOffsetInSeconds)
                }.filterNewRanges().also { ranges ->
                    ranges.addHandledIds()
                }.forEach { dateRange ->
                    SourceEvent.MetadataParsed(
                        Metadata(listOf(dateRange), dateRange.startDate),
                        "DATERANGE",
                    ).also {
                        eventEmitter.emit(it)
                    }
                }
                // Recreate cue points based on given playlist.
                schedule.clear()
                // Every range, new or not, is rescheduled at its shifted start plus the offset
                // again, which is its unshifted start, in ticks; with start 1000.0 and offset
                // 400.0 that is 600.0 + 400.0. A missing duration gives a zero-length cue.
                result.result.let {
                    DateRangeShifter.shiftDateRanges(it, windowOffsetInSeconds)
                }.forEach { dateRange ->
                    schedule.schedule(
                        MetadataHolder(
                            metadata = Metadata(
                                listOf(dateRange),
                                dateRange.startDate,
                            ),
                            type = "DATERANGE",
                        ),
                        (dateRange.startDate + windowOffsetInSeconds).secondsToTicks(),
                        dateRange.duration?.secondsToTicks() ?: 0L,
                    )
                }
            }
        }
    }
}
