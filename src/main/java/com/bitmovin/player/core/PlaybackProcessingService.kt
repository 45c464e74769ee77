package com.bitmovin.player.core

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.state.PlayerStateStore2
import com.bitmovin.player.core.state.connection.isConnectedOrConnecting
import com.bitmovin.player.core.state.playback.PlaybackState
import com.bitmovin.player.core.time.LatencyController
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.util.ScopeProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

/**
 * This class observes the current player state and forwards its representation to the currently active playback service or emits events respectively.
 */
internal class PlaybackProcessingService (
    scopeProvider: ScopeProvider,
    private val store: PlayerStateStore2,
    private val eventEmitter: EventEmitter2,
    private val localTimeService: LatencyController,
    private val castTimeService: LatencyController?,
    private val localPlaybackService: PlaybackEngine,
    private val castPlaybackService: PlaybackEngine?,
): SourceDisposable {

    private val scope = scopeProvider.createMainScope(null)
    private var job: Job? = null
    /**
     * Holds the previous playback state; handleState compares against it to detect leaving
     * Stalled.
     */
    private var state = store.connection.playback.value

    /**
     * The currently active playback service
     */
    private val activePlaybackService: PlaybackEngine
        get() = if (isCasting) castPlaybackService!! else localPlaybackService

    /**
     * The current playback time of thre currently active playback service
     */
    private val currentTime: Double
        get() = if(isCasting) castTimeService!!.currentTime else localTimeService.currentTime

    /**
     * Whether we're currently playing on a cast device
     */
    private val isCasting:Boolean
        get() = store.session.remoteConnection.value.isConnectedOrConnecting()

    // Used when stalled to determine whether we came from playing or paused state before stalling.
    private var wasPlayingBeforeStall: Boolean = false

    /**
     * Each session change replaces the collector, so at most one collection of connection state
     * runs. A null session leaves none running.
     */
    init {
        store.session.playbackSession.flow
            .mapLatest {
                job?.cancel()
                // Re-seeded so the first state of a new session is compared with the current
                // value, not one from the previous session.
                state = store.connection.playback.value
                job = if (it != null) {
                    scope.launch {
                        store.connection.playback.flow
                            .collect(::handleState)
                    }
                } else null
            }
            .launchIn(scope)

    }

    override fun dispose() {
        // Cancelling the scope also stops the session flow and any running collection job.
        scope.cancel()
    }

    /**
     * State is updated only after the when, so every branch sees the previous state.
     */
    private fun handleState (newState: PlaybackState) {

        // States without a branch still become the previous state, so a later stall check sees
        // them.
        when(newState) {
            PlaybackState.Play -> activePlaybackService.play()
            PlaybackState.Finished -> {
                eventEmitter.emit(PlayerEvent.PlaybackFinished())
                if (isCasting) eventEmitter.emit(PlayerEvent.CastPlaybackFinished())
            }
            PlaybackState.Paused -> {
                // We have to emit a stall ended event if we're leaving stall state.
                if (state == PlaybackState.Stalled) eventEmitter.emit(PlayerEvent.StallEnded())
                activePlaybackService.pause()

            }
            PlaybackState.Playing -> {
                // After a stall, Playing is emitted only if the stall began from a non-playing
                // state; otherwise playback simply resumes.
                if (state == PlaybackState.Stalled) {
                    eventEmitter.emit(PlayerEvent.StallEnded())
                    // Emit play event when we're coming from paused state
                    if (!wasPlayingBeforeStall) {
                        eventEmitter.emit(PlayerEvent.Playing(
                            time = currentTime
                        ))
                        if (isCasting) eventEmitter.emit(PlayerEvent.CastPlaying())
                    }
                }
                else {
                    eventEmitter.emit(PlayerEvent.Playing(
                        time = currentTime
                    ))
                    if (isCasting) eventEmitter.emit(PlayerEvent.CastPlaying())
                }
            }
            // Read when the stall ends to decide whether Playing must be emitted.
            PlaybackState.Stalled -> {
                // We need to remember which state we came from to decide what to do when recovering from stall
                wasPlayingBeforeStall = state == PlaybackState.Playing
                eventEmitter.emit(PlayerEvent.StallStarted())
            }
            else -> { /* Do nothing */ }
        }

        // Remember the state for next time
        state = newState
    }

}
