/*
 * Drives a player engine: play, pause, seek, time shift, speed, volume and mute requests go to the
 * engine, and their results are recorded in a shared state store and an event emitter. Engine
 * callbacks come back through a player listener and an analytics listener. These turn engine
 * states into store actions (Play, Playing, Paused, Stalled, Finished) and into player events such
 * as Ready, Seeked and TimeShifted. The Active and Inactive events set the active flag, which
 * gates the public controls, and reset the per-session flags; dispose removes the handlers and
 * listeners registered in init and sets released, after which callbacks return early. Seeks that
 * emit a start event set seekPending, so the next processed seek emits one completion event, and
 * the start offset runs at most once per reset, only after the engine reports a positive duration.
 */
package com.bitmovin.player.core

import com.bitmovin.player.exoplayer.getWindowIndexForSource
import android.media.MediaCodec
import com.bitmovin.player.api.SeekMode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.SeekPosition
import com.bitmovin.player.api.playlist.ReplayMode
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.core.state.PlayerStateStore2
import com.bitmovin.player.core.state.PlaybackAction
import com.bitmovin.player.core.state.connection.isConnectedOrConnecting
import com.bitmovin.player.core.state.playback.PlaybackState
import com.bitmovin.player.core.state.playback.PlayerCommand
import com.bitmovin.player.core.state.playback.PlayheadPosition
import com.bitmovin.player.core.state.playback.isPlaybackActive
import com.bitmovin.player.core.time.LatencyController
import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.exoplayer.PlayerEngine
import com.bitmovin.player.util.millisToSeconds
import com.bitmovin.player.util.secondsToTicks
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.video.VideoSize
import kotlin.math.max
import kotlin.math.min

/**
 * The component responsible for controlling the playback state of the player.
 *
 * @param store The store from which we can get the current playback state of the player.
 * @param eventEmitter The emitter used to register for notable player events and also to dispatch all player events.
 * @param configService The configuration service holding the current settings of the player.
 * @param deficiencyService the service in which we report any playback related errors.
 */
internal class PlaybackController(
    private val store: PlayerStateStore2,
    private val eventEmitter: EventEmitter2,
    private val configService: PlaylistState,
    private val deficiencyService: DeficiencyService,
    private val timeService: LatencyController,
    private val exoPlayer: PlayerEngine,
    private val sourceProvider: SourceRegistry
) : PlaybackEngine {

    /**
     * The speed last accepted by setPlaybackSpeed; it reaches the engine only while requestedSpeed
     * is 0, and setPlaybackRate(0f) restores it.
     */
    private var playbackSpeed = 1.0f
    /**
     * Rate from setPlaybackRate; while nonzero it overrides playbackSpeed on the engine. Example:
     * setPlaybackRate(2f) then setPlaybackSpeed(1.5f) keeps the engine at 2, and a later
     * setPlaybackRate(0f) switches it to 1.5.
     */
    private var requestedSpeed = 0.0f
    /**
     * Volume on a 0..100 scale, sent to the engine divided by 100 (40 becomes 0.4f); mute leaves
     * it untouched so unmute can restore it.
     */
    private var volume = 100
    private var muted = false

    /**
     * Set when the DVR window was exceeded. While it is set, the next [play] time shifts back to the live edge.
     * It is reset once a time shift was performed.
     */
    private var timeShiftPending = false

    /**
     * Whether [PlayerEvent.Ready] was already emitted since the last state reset.
     */
    private var readyReported = false
    /**
     * Set only when a seek or time shift emitted its start event; onSeekProcessed consumes it to
     * emit a single Seeked or TimeShifted, and maybeApplyStartOffset skips the offset while it is
     * set.
     */
    private var seekPending = false
    /**
     * Set once the start offset logic has run, even when a pending seek made it skip the actual
     * seek; cleared only by resetState.
     */
    private var startOffsetApplied = false

    /**
     * Read from the store on every access, so it follows source changes; performSeek requires it
     * to be non-null.
     */
    private val sourceId: String? get() = store.connection.activeSourceId.value
    private val playbackState: PlaybackState get() = store.connection.playback.value
    /**
     * Running total of dropped frames from the analytics listener, cleared by resetState.
     */
    private var droppedFrames = 0
    /**
     * Set by dispose; listener callbacks and the DVR and Active handlers check it and return
     * early.
     */
    private var released = false
    /**
     * True between the Active and Inactive events; public controls return early while it is false.
     */
    private var active = false

    /**
     * The reference point defaults to End for live streams and Start otherwise. Start clamps
     * negative offsets to 0, and End clamps positive offsets to 0. VOD seeks with
     * timeShiftPrecisely, counting from 0 or back from the duration, e.g. duration 600 with End
     * and offset -30 gives 570, and Start with offset 900 gives 600. No events are emitted.
     */
    private fun applyStartOffset() {
        // Without a default source, config or options, no offset is applied.
        val options = sourceProvider.defaultSource?.config?.options ?: return

        val referencePoint = options.startOffsetTimelineReference
            ?: if (isLive) TimelineReferencePoint.End else TimelineReferencePoint.Start

        val offset = options.startOffset

        when (referencePoint) {
            TimelineReferencePoint.Start -> {
                val positiveOffset = max(offset, 0.0)
                if (isLive) {
                    // The offset is added to maxTimeShift and capped at 0 so it never passes the
                    // live edge; e.g. maxTimeShift -100 and offset 10 give seekTo(-90).
                    seekTo(
                        min(positiveOffset + timeService.maxTimeShift, 0.0),
                        emit = false,
                    )
                } else if (positiveOffset != 0.0) {
                    // A VOD offset of exactly 0 is skipped because playback already starts there.
                    timeShiftPrecisely(
                        time = min(positiveOffset, timeService.duration),
                        emit = false,
                    )
                }
            }
            TimelineReferencePoint.End -> {
                val negativeOffset = min(offset, 0.0)
                if (isLive) {
                    // A negative live value is an offset from the live edge; 0 means the edge
                    // itself.
                    seekTo(negativeOffset, emit = false)
                } else {
                    timeShiftPrecisely(
                        time = timeService.duration.plus(negativeOffset),
                        emit = false,
                    )
                }
            }

            else -> {}
        }
    }

    override fun getPlaybackSpeed() = playbackSpeed

    override fun getVolume() = volume

    override fun isLive(): Boolean = exoPlayer.isLive

    override fun isMuted(): Boolean = muted

    /**
     * Called only after active is set, because mute returns early while inactive.
     */
    private fun muteIfConfigured() {
        if (configService.config.playbackConfig.isMuted) {
            mute()
        }
    }

    override fun getQualityIndex() = droppedFrames

    /**
     * Seeks to 0 in the first source, or the last when the replay mode is LastSource, without a
     * Seek event, then calls play. The sources list must be non-empty, since first and last throw
     * on an empty list.
     */
    override fun release() {
        val seekSource = when (configService.playlistOptions.replayMode) {
            ReplayMode.LastSource -> sourceProvider.sources.last()
            else -> sourceProvider.sources.first()
        }
        performSeek(seekSource, 0.0, false)
        play()
    }

    /**
     * Resets the session flags, then syncs the store with the engine's current playWhenReady and
     * state, so activation during playback still reports Play and Playing.
     */
    private fun onPlayerActive(event: PlayerEvent.Active) {
        if (released) return
        active = true

        resetState()

        updatePlayState(
            playWhenReady = exoPlayer.playWhenReady,
            playbackState = exoPlayer.playbackState,
        )
        muteIfConfigured()
    }
    /**
     * Clears active before the reset so public controls stop at once.
     */
    private fun onPlayerInactive(event: PlayerEvent.Inactive) {
        active = false
        resetState()
    }

    /**
     * Marks a jump to the live edge as pending; during active playback it happens now, otherwise
     * the next play performs it.
     */
    private fun onDvrWindowExceeded(event: PlayerEvent.DvrWindowExceeded) {
        if (released) return

        timeShiftPending = true

        if (playbackState.isPlaybackActive()) {
            resetTimeShift()
        }
    }

    /**
     * Buffering counts as Stalled only while playWhenReady. Ready is emitted once per reset
     * through readyReported, Ended maps to Finished, and STATE_IDLE does nothing.
     */
    private fun handlePlaybackState(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                if (playWhenReady) {
                    store.dispatch(PlaybackAction.UpdatePlayback(PlaybackState.Stalled))
                }
            }
            Player.STATE_READY -> {
                if (readyReported.not()) {
                    readyReported = true
                    eventEmitter.emit(PlayerEvent.Ready())
                }
            }
            Player.STATE_ENDED -> {
                store.dispatch(PlaybackAction.UpdatePlayback(PlaybackState.Finished))
            }
        }
    }

    /**
     * While a remote connection is connected or connecting, local engine states neither change the
     * store nor emit events. Play and Paused are handled first, so a following Stalled or Finished
     * overrides them in the store.
     */
    private fun updatePlayState(playWhenReady: Boolean, playbackState: Int) {
        if (store.session.remoteConnection.value.isConnectedOrConnecting()) {
            return
        }

        updatePlaybackEvents(playWhenReady, playbackState)
        handlePlaybackState(playWhenReady, playbackState)

    }

    private fun updatePlaybackEvents(playWhenReady: Boolean, playbackState: Int) {
        // Read before any dispatch so it holds the previous state; Play or Paused is emitted only
        // on a real transition, e.g. Paused to playWhenReady emits Play, but an already playing
        // state emits nothing.
        val isPlaybackActive = this.playbackState.isPlaybackActive()
        when {
            playWhenReady -> {
                store.dispatch(PlaybackAction.UpdatePlayback(PlaybackState.Play))

                if (!isPlaybackActive) {
                    eventEmitter.emit(PlayerEvent.Play(timeService.currentTime))
                }

                // Playing is set only once the engine is ready; while buffering,
                // handlePlaybackState replaces Play with Stalled.
                if (playbackState == Player.STATE_READY) {
                    store.dispatch(PlaybackAction.UpdatePlayback(PlaybackState.Playing))
                }
            }
            else -> {
                store.dispatch(PlaybackAction.UpdatePlayback(PlaybackState.Paused))

                if (isPlaybackActive) {
                    eventEmitter.emit(PlayerEvent.Paused(timeService.currentTime))
                }
            }
        }
    }

    private val playerListener = object : Player.Listener {

        override fun onPlayerError(error: ExoPlaybackException) {
            if (released) return

            // Error types other than source and renderer are not reported.
            when (error.type) {
                ExoPlaybackException.TYPE_SOURCE -> {
                    deficiencyService.reportError(
                        SourceErrorCode.General,
                        error.sourceException,
                    )
                }
                ExoPlaybackException.TYPE_RENDERER -> {
                    handleRendererException(error)
                }
            }
        }

        // Both play and pause requests reach the store through this callback, since play and pause
        // only set playWhenReady on the engine.
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (released) return
            updatePlayState(playWhenReady, playbackState)
        }

        override fun onSeekProcessed() {
            if (released) return

            // Seeks made with emit false, such as the start offset, leave seekPending unset and
            // emit no completion event. A reported seek also puts the playhead mode back to Live.
            if (seekPending) {
                store.dispatch(PlaybackAction.SetPlayheadMode(PlayerCommand.Live))
                seekPending = false

                if (isLive) {
                    eventEmitter.emit(PlayerEvent.TimeShifted())
                } else {
                    eventEmitter.emit(PlayerEvent.Seeked())
                }
            }
        }

        // Only a MediaCodec.CryptoException at the root of the cause chain is reported: an expired
        // key maps to DrmKeyExpired, anything else to DrmGeneral, and a null message becomes an
        // empty string. Other renderer errors are not reported.
        private fun handleRendererException(error: ExoPlaybackException) {
            val cause = error.rendererException.rootCause()
            if (cause !is MediaCodec.CryptoException) { return }

            if (cause.errorCode == MediaCodec.CryptoException.ERROR_KEY_EXPIRED) {
                deficiencyService.reportError(
                    SourceErrorCode.DrmKeyExpired,
                    cause,
                    cause.message ?: "",
                )
            } else {
                deficiencyService.reportError(
                    SourceErrorCode.DrmGeneral,
                    cause,
                    cause.message ?: "",
                )
            }
        }

        // A new timeline can provide the duration needed for the start offset. Passing true while
        // Initial or Paused defers the offset for live streams until play calls it with false.
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            if (released) return

            maybeApplyStartOffset(
                playWhenReady = playbackState == PlaybackState.Initial || playbackState == PlaybackState.Paused,
            )
        }
    }

    private val analyticsListener = object : AnalyticsListener {
        override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, videoSize: VideoSize) {
            // A height of 0 yields 1f instead of dividing by zero; otherwise width times pixel
            // ratio over height, e.g. 1920x1080 at ratio 1 gives about 1.78.
            val aspectRatio = if (videoSize.height == 0) 1f else
                (videoSize.width * videoSize.pixelWidthHeightRatio) / videoSize.height

            eventEmitter.emit(
                PlayerEvent.VideoSizeChanged(
                    videoSize.width,
                    videoSize.height,
                    aspectRatio,
                ),
            )
        }

        override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
            // The total grows by each batch, while the event carries only this batch and its
            // elapsed time converted to seconds.
            this@PlaybackController.droppedFrames += droppedFrames
            eventEmitter.emit(PlayerEvent.DroppedVideoFrames(droppedFrames, elapsedMs.millisToSeconds()))
        }

        override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
            eventEmitter.emit(PlayerEvent.RenderFirstFrame())
        }
    }

    /**
     * Registers the event handlers and clears the flags before attaching the engine listeners.
     */
    init {
        eventEmitter.on(PlayerEvent.DvrWindowExceeded::class, ::onDvrWindowExceeded)
        eventEmitter.on(PlayerEvent.Inactive::class, ::onPlayerInactive)
        eventEmitter.on(PlayerEvent.Active::class, ::onPlayerActive)

        resetState()
        exoPlayer.addPlayerListener(playerListener)
        exoPlayer.addAnalyticsListener(analyticsListener)
    }

    /**
     * For live streams the offset check runs with false, so a deferred live start offset can be
     * applied before playback starts. A pending DVR overrun jumps to the live edge after
     * playWhenReady is set.
     */
    override fun play() {
        if (!active) return
        if (isLive) {
            maybeApplyStartOffset(playWhenReady = false)
        }

        exoPlayer.setPlayWhenReady(true)

        if (timeShiftPending) {
            resetTimeShift()
        }
    }

    /**
     * Triggers the start offset logic to happen when conditions are met.
     *
     * The start offset is not applied if:
     * 1. The stream is live and [playWhenReady] is true.
     * 2. The start offset was already applied.
     * 3. The duration is not yet known (duration <= 0).
     * 4. A seek is pending.
     *
     * @param playWhenReady If true, a live stream does not apply the start offset yet. It is true while the
     * playback state is initial or paused.
     */
    private fun maybeApplyStartOffset(playWhenReady: Boolean) {
        if (playWhenReady && isLive) {
            return
        }
        // Marked applied before the seekPending check, so a reported seek made before the duration
        // was known cancels the start offset for this session.
        if (startOffsetApplied) return
        if (exoPlayer.duration <= 0) {
            return
        }

        startOffsetApplied = true
        if (seekPending) {
            return
        }

        applyStartOffset()
    }

    override fun pause() {
        if (!active) return
        exoPlayer.setPlayWhenReady(false)
    }

    override fun setPlaybackSpeed(speed: Float) {
        if (!active) return
        // Zero and negative speeds are ignored.
        if (speed <= 0f) { return }

        playbackSpeed = speed
        if (requestedSpeed == 0f) {
            exoPlayer.setPlaybackParameters(PlaybackParameters(speed, exoPlayer.playbackParameters.pitch))
        }
    }

    override fun setVolume(newVolume: Int) {
        if (!active) return

        // Out-of-range values are clamped, e.g. 150 becomes 100 and -5 becomes 0.
        val clampedVolume = newVolume.coerceIn(0..100)
        when {
            // Setting a volume while muted with a stored or new volume above 0 also unmutes.
            isMuted && (volume > 0 || clampedVolume > 0) -> {
                volume = clampedVolume
                unmute()
            }
            // Otherwise the engine is updated only when the value changes; while muted with both
            // volumes at 0, nothing happens.
            newVolume != volume -> {
                volume = clampedVolume
                exoPlayer.setVolume(volume / 100f)
            }
        }
    }

    /**
     * Repeated calls do nothing; Unmuted is emitted only on a real change, restoring the stored
     * volume.
     */
    override fun unmute() {
        if (!active) return

        if (isMuted) {
            muted = false
            exoPlayer.setVolume(volume / 100f)
            eventEmitter.emit(PlayerEvent.Unmuted())
        }
    }

    /**
     * Repeated calls do nothing; Muted is emitted only on a real change.
     */
    override fun mute() {
        if (!active) return

        if (!isMuted) {
            muted = true
            exoPlayer.setVolume(0f)
            eventEmitter.emit(PlayerEvent.Muted())
        }
    }

    /**
     * Once playback is Finished no Seek event is emitted, so seekPending stays unset and no Seeked
     * follows.
     */
    override fun seek(time: Double) = timeShiftPrecisely(
        time = time,
        emit = playbackState != PlaybackState.Finished,
    )

    /**
     * Unlike seek, this can target a source other than the active one.
     */
    override fun seekTrack(to: InternalSource, time: Double) = if (active) {
        performSeek(
            seekSource = to,
            time = time,
            emit = playbackState != PlaybackState.Finished,
        )
    } else { Unit }

    /**
     * Seeks within the active source. Does nothing for live streams.
     *
     * @param time The time to seek to.
     * @param emit If true, a SEEK event will be emitted.
     */
    override fun timeShiftPrecisely(time: Double, emit: Boolean) {
        if (!active) return
        if (isLive) return
        performSeek(sourceProvider.activeSource, time, emit)
    }

    private fun performSeek(seekSource: InternalSource, time: Double, emit: Boolean) {
        // Negative times clamp to 0.
        val seekPosition = max(0.0, time)

        // The store records the move from the current source and time to the target before the
        // engine seeks.
        store.dispatch(
            PlaybackAction.SetPlayheadMode(
                PlayerCommand.Seek(
                    from = PlayheadPosition(
                        sourceId = sourceId!!,
                        position = timeService.currentTime,
                    ),
                    to = PlayheadPosition(
                        sourceId = seekSource.id,
                        position = seekPosition,
                    ),
                ),
            ),
        )

        if (emit) {
            eventEmitter.emit(
                PlayerEvent.Seek(
                    SeekPosition(
                        sourceProvider.activeSource,
                        timeService.currentTime,
                    ),
                    SeekPosition(
                        seekSource,
                        seekPosition,
                    ),
                ),
            )
            seekPending = true
        }

        // Throws IllegalStateException when the target source has no window in the current
        // timeline.
        val index = exoPlayer.currentTimeline.getWindowIndexForSource(seekSource.id)
            ?: error("No window index found for seek target $seekSource")

        exoPlayer.seekTo(index, seekPosition.secondsToTicks())
    }

    override fun timeShift(seconds: Double) = seekTo(seconds, emit = true)

    /**
     * Works only on live streams. Positive times are epoch seconds turned into an offset from now,
     * and the result is raised to at least maxTimeShift so it stays inside the DVR window, e.g.
     * maxTimeShift -120 and time -300 give -120.
     */
    override fun seekTo(time: Double, emit: Boolean) {
        if (!active) return
        if (isLive.not()) { return }

        // Positive values are absolute times and are turned into an offset first
        val seekTime = (if (time > 0) time.offsetFromNow() else time)
            .coerceAtLeast(timeService.maxTimeShift)

        // With an empty timeline nothing happens and timeShiftPending stays set.
        if (exoPlayer.currentTimeline.windowCount > 0) {
            // The engine position is the live edge offset plus the requested shift.
            val timeShift = timeService.liveEdgeOffset.plus(seekTime)
            store.dispatch(PlaybackAction.SetPlayheadMode(PlayerCommand.TimeShift(timeService.currentTime, timeShift)))

            if (emit) {
                eventEmitter.emit(PlayerEvent.TimeShift(timeService.currentTime, timeShift))
                seekPending = true
            }
            exoPlayer.seekToPosition(timeShift.secondsToTicks())
            timeShiftPending = false
        }
    }

    /**
     * Clears the flag, then jumps to the live edge through timeShift, which emits TimeShift.
     */
    private fun resetTimeShift() {
        timeShiftPending = false
        timeShift(0.0)
    }

    /**
     * Unlike setPlaybackSpeed, this is not gated by active. Negative rates are ignored, and 0
     * restores playbackSpeed.
     */
    override fun setPlaybackRate(playbackRate: Float) {
        if (playbackRate < 0f) { return }
        requestedSpeed = playbackRate
        when (playbackRate) {
            0f -> exoPlayer.setPlaybackParameters(PlaybackParameters(getPlaybackSpeed(), exoPlayer.playbackParameters.pitch))
            else -> exoPlayer.setPlaybackParameters(PlaybackParameters(playbackRate, exoPlayer.playbackParameters.pitch))
        }
    }

    /**
     * A null mode is treated as Exact.
     */
    override fun setSeekMode(seekMode: SeekMode?) {
        when (seekMode ?: SeekMode.Exact) {
            SeekMode.Exact -> SeekParameters.EXACT
            SeekMode.NextSync -> SeekParameters.NEXT_SYNC
            SeekMode.ClosestSync -> SeekParameters.CLOSEST_SYNC
            SeekMode.PreviousSync -> SeekParameters.PREVIOUS_SYNC
        }.let { exoPlayer.setSeekParameters(it) }
    }

    /**
     * Removes the handlers and listeners registered in init, then sets released.
     */
    override fun dispose() {
        with(eventEmitter) {
            off(::onDvrWindowExceeded)
            off(::onPlayerInactive)
            off(::onPlayerActive)
        }
        exoPlayer.removePlayerListener(playerListener)
        exoPlayer.removeAnalyticsListener(analyticsListener)
        released = true
    }

    /**
     * Volume, mute state, speeds and active survive a reset.
     */
    private fun resetState() {
        droppedFrames = 0
        timeShiftPending = false
        readyReported = false
        seekPending = false
        startOffsetApplied = false
    }

}

/** The innermost cause of this throwable (itself when it has none). */
private fun Throwable.rootCause(): Throwable {
    // Stops at a throwable that lists itself as its cause.
    var current = this
    while (true) {
        val next = current.cause ?: return current
        if (next === current) return current
        current = next
    }
}

/** An absolute time (seconds since the epoch) as an offset from now; negative for past times. */
private fun Double.offsetFromNow(): Double = this - System.currentTimeMillis() / 1000.0
