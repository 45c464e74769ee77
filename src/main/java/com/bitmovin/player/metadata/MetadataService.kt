/*
 * Relays timed metadata from the default source's schedule into player Metadata events and keeps
 * that schedule in step with the playback position. The engine gets a MetadataEventRelay as
 * listener, and the schedule's callback is moved to the new source on playlist transitions and
 * session resets. Seek and TimeShift disable the schedule and store a target time. The matching
 * Seeked or TimeShifted, or the first Playing after a reset point, re-enables the schedule and
 * ticks it at the engine start time plus that offset. dispose undoes every registration made in
 * init.
 */
package com.bitmovin.player.metadata

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.InternalSource
import com.bitmovin.player.core.SourceRegistry
import com.bitmovin.player.core.state.PlaybackSessionStore
import com.bitmovin.player.core.state.PlayerStateStore2
import com.bitmovin.player.core.time.LatencyController
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.exoplayer.PlayerEngine
import com.bitmovin.player.util.ScheduleController
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.doubleSecondsToMillis
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class DefaultMetadataService(
    scopeProvider: ScopeProvider,
    store: PlayerStateStore2,
    private val eventEmitter: EventEmitter2,
    private val sourceProvider: SourceRegistry,
    private val exoPlayer: PlayerEngine,
    timeService: LatencyController,
) : HlsMetadataComponent {
    private val metadataHandler = MetadataEventRelay(
        scopeProvider,
        store,
        eventEmitter,
        timeService,
    )

    private val scope = scopeProvider.createMainScope()

    /**
     * Target in seconds from the latest Seek or TimeShift, kept until Seeked or TimeShifted uses
     * it; null when nothing is pending.
     */
    private var pendingTime: Double? = null

    /**
     * True after construction, a playlist transition or finished playback; applySeekTime clears
     * it, so only the next Playing event after those points resyncs the schedule.
     */
    private var isEnabled: Boolean = true

    init {
        exoPlayer.addPlayerListener(metadataHandler)
        exoPlayer.addMetadataListener(metadataHandler)
        // For each new session timestamp, the current default source's schedule is re-armed with
        // no schedule detached (from is null), and the relay is cleared.
        store.get(PlaybackSessionStore::class).playbackSession.timestamp
            .distinctUntilChanged()
            .onEach { resetMetadataSource() }
            .launchIn(scope)

        with(eventEmitter) {
            on<PlayerEvent.PlaylistTransition>(::onPlaylistTransition)
            on<PlayerEvent.Playing>(::onPlaying)
            on<PlayerEvent.TimeShifted>(::onTimeShifted)
            on<PlayerEvent.TimeShift>(::onTimeShift)
            on<PlayerEvent.Seeked>(::onSeeked)
            on<PlayerEvent.Seek>(::onSeek)
            on<PlayerEvent.PlaybackFinished>(::onPlaybackFinished)
            on<PlayerEvent.TimeChanged>(::onTimeChanged)
        }
    }

    /**
     * Undoes every registration from init in turn; cancelling the scope also cancels any seek
     * coroutine started by onTimeChanged.
     */
    override fun dispose() {
        metadataHandler.dispose()
        scope.cancel()
        exoPlayer.removeMetadataListener(metadataHandler)
        exoPlayer.removePlayerListener(metadataHandler)

        with(eventEmitter) {
            off(::onPlaylistTransition)
            off(::onPlaying)
            off(::onTimeShifted)
            off(::onTimeShift)
            off(::onSeeked)
            off(::onSeek)
            off(::onPlaybackFinished)
            off(::onTimeChanged)
        }
    }

    /**
     * Null when there is no default source, so every caller uses ?. and skips quietly.
     */
    private fun getMetadataSource(): ScheduleController<MetadataHolder>? {
        val source = sourceProvider.getDefaultSource() ?: return null
        return source.getMetadataSchedule()
    }

    // Reset metadata source when playback session is reset
    private fun resetMetadataSource() {
        replaceMetadataSource(null, getMetadataSource())
        metadataHandler.clear()
    }

    /**
     * The time argument is ignored; only the holder's metadata and type go into the event.
     */
    private fun onMetadataEncountered(time: Long, holder: MetadataHolder) {
        eventEmitter.emit(
            PlayerEvent.Metadata(
                holder.metadata,
                holder.type,
            ),
        )
    }

    /**
     * Both sources are cast to InternalSource, so any other implementation throws
     * ClassCastException here.
     */
    private fun onPlaylistTransition(event: PlayerEvent.PlaylistTransition) {
        replaceMetadataSource(
            from = (event.from as InternalSource).getMetadataSchedule(),
            to = (event.to as InternalSource).getMetadataSchedule(),
        )

        isEnabled = true
        metadataHandler.clear()
    }

    /**
     * Either side may be null. The outgoing schedule loses its callback before reset so it stops
     * reporting here; the incoming one is wired to onMetadataEncountered and enabled.
     */
    private fun replaceMetadataSource(
        from: ScheduleController<MetadataHolder>?,
        to: ScheduleController<MetadataHolder>?,
    ) {
        if (from != null) {
            from.setCallback(null)
            from.reset()
        }
        if (to != null) {
            to.setCallback(::onMetadataEncountered)
            to.enable()
        }
    }

    private fun onPlaying(playing: PlayerEvent.Playing) {
        // Only sync on the first playing event after a transition or finished playback
        if (!isEnabled) return
        applySeekTime(playing.time)
    }

    private fun onSeek(seek: PlayerEvent.Seek) {
        storePendingTime(seek.to.time)
    }

    private fun onTimeShift(shift: PlayerEvent.TimeShift) {
        storePendingTime(shift.target)
    }

    private fun onSeeked(seeked: PlayerEvent.Seeked) {
        applySeekTime(pendingTime)
    }

    private fun onTimeShifted(shifted: PlayerEvent.TimeShifted) {
        applySeekTime(pendingTime)
    }

    /**
     * Resets the schedule so a replay starts from the beginning; isEnabled lets the next Playing
     * sync it again.
     */
    private fun onPlaybackFinished(finished: PlayerEvent.PlaybackFinished) {
        getMetadataSource()?.reset()
        isEnabled = true
    }

    /**
     * The schedule is captured before launch, so the seek to the engine end time targets the
     * source current at this event, even if a transition happens first.
     */
    private fun onTimeChanged(changed: PlayerEvent.TimeChanged) {
        getMetadataSource()?.let {
            scope.launch {
                val time = getEndTime(exoPlayer)
                it.seek(time)
            }
        }
    }

    private fun storePendingTime(time: Double) {
        pendingTime = time
        getMetadataSource()?.disable()
    }

    /**
     * Example: a Seek to 12.5 stores 12.5 and disables the schedule; on Seeked the schedule is
     * enabled and ticked at getStartTime plus 12.5 converted by doubleSecondsToMillis. With null,
     * for example a Seeked with no earlier Seek, the schedule is only re-enabled. Clearing
     * pendingTime stops a second Seeked from repeating the tick.
     */
    private fun applySeekTime(time: Double?) {
        isEnabled = false
        if (time == null) {
            getMetadataSource()?.enable()
        } else {
            pendingTime = null

            getMetadataSource()?.enable()
            getMetadataSource()?.tick(getStartTime(exoPlayer) + time.doubleSecondsToMillis())
        }
    }
}
