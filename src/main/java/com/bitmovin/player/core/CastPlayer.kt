/*
 * Drives remote playback through a cast session. Control calls are either run on the main thread
 * against the currently connected session, or sent to the receiver as named remote calls through
 * the messaging service. State comes back two ways: volumeListener re-reads volume and muted
 * through syncWithCastSession, and PlayerState messages replace playerState and dispatch playback
 * transitions to the store. init and castStarted attach the listeners and subscriptions, and
 * dispose detaches them from the cast context, the session and the messaging service.
 */
package com.bitmovin.player.core

import android.os.Handler
import com.bitmovin.player.api.SeekMode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.playlist.ReplayMode
import com.bitmovin.player.casting.CastMediaLoader
import com.bitmovin.player.casting.CastMessagingService
import com.bitmovin.player.casting.PlayerState
import com.bitmovin.player.casting.getConnectedSession
import com.bitmovin.player.core.state.PlaybackAction.UpdatePlayback
import com.bitmovin.player.core.state.PlayerStateStore
import com.bitmovin.player.core.state.playback.PlaybackState
import com.bitmovin.player.core.state.playback.isPlaybackActive
import com.bitmovin.player.event.EventEmitter
import com.bitmovin.player.event.PrivateCastEvent
import com.bitmovin.player.util.secondsToTicks
import com.bitmovin.player.util.support.runOnMainThread
import java.io.IOException

internal class CastPlayer(
    private val store: PlayerStateStore,
    private val sourceProvider: SourceProvider,
    private val castContext: com.google.android.gms.cast.framework.a_2,
    private val castMessagingService: CastMessagingService,
    private val castMediaLoader: CastMediaLoader,
    private val mainHandler: Handler,
    private val eventEmitter: EventEmitter,
    private val configService: PlaylistConfigService,
) : PlaybackEngine {

    /**
     * These are local copies that the getters return; resetState restores speed 1 and volume 100,
     * and syncWithCastSession overwrites volume and muted from the session.
     */
    private var playbackSpeed: Float = 1f
    private var muted = false
    private var volume = 100

    /**
     * This is the last snapshot received, and syncRemotePlayerState compares each new one with it
     * so that store updates happen only on transitions.
     */
    private var playerState = PlayerState()

    private val castStateListener = object : w5.d_2 {
        private var lastState = 1

        // A repeated state is ignored, and lastState starts at 1.
        override fun onCastStateChanged(newState: Int) {
            if (newState == lastState)
                return

            // For example, a change from 1 to 3 emits from the first branch, a change from 3 to 2
            // emits nothing, and a change from 2 back to 1 emits from the second branch.
            if (lastState == 1) {
                eventEmitter.emit(PlayerEvent.CastAvailable())
            } else if (newState == 1) {
                eventEmitter.emit(PlayerEvent.CastAvailable())
            }

            lastState = newState
        }
    }

    init {
        resetState()
        // These are subscribed by function reference, and dispose passes the same references to
        // off and unsubscribeAll.
        eventEmitter.on(PlayerEvent.CastStarted::class, ::castStarted)
        castMessagingService.subscribeTo(PrivateCastEvent.PlayerState::class, ::syncRemotePlayerState)
        // volumeListener is initialized after this block, so nothing in init may use it.
        castContext.a(castStateListener)
    }

    /**
     * Each onVolumeChanged call re-reads volume and muted through syncWithCastSession; castStarted
     * hands this listener to the session, and dispose passes it to u.
     */
    private val volumeListener = object : com.google.android.gms.cast.c_2.c_3() {
        override fun onVolumeChanged() {
            syncWithCastSession()
        }
    }

    /**
     * dispose undoes init and castStarted, then restores the default volume and speed; muted and
     * playerState keep their last values.
     */
    override fun dispose() {
        eventEmitter.off(::castStarted)
        castContext.h(castStateListener)
        castMessagingService.unsubscribeAll(::syncRemotePlayerState)
        getConnectedSession(castContext)?.u(volumeListener)
        resetState()
    }

    override fun getQualityIndex(): Int = playerState.droppedFrames

    override fun getPlaybackSpeed(): Float = playbackSpeed

    override fun getVolume(): Int = volume

    override fun release() {
        val sources = sourceProvider.getSources()
        // With three sources and LastSource, the start index is 2; with any other mode it is 0,
        // and the position is always 0.0.
        val startTime = when (configService.playlistOptions.replayMode) {
            ReplayMode.LastSource -> sources.lastIndex
            else -> 0
        }

        // Sources and the start index are read on the calling thread, while the session lookup and
        // load run on the main handler; nothing is loaded if no session is connected.
        runOnMainThread(mainHandler) {
            val castSession = getConnectedSession(castContext) ?: return@runOnMainThread
            castMediaLoader.loadMediaQueue(
                castSession,
                sources,
                configService.config.remoteControlConfig,
                true,
                playbackSpeed = getPlaybackSpeed(),
                startIndex = startTime,
                startPosition = 0.0,
                true,
            )
        }
    }

    override fun isLive(): Boolean = playerState.isLive

    override fun isMuted(): Boolean = muted

    /**
     * The local muted flag is not changed here; only syncWithCastSession updates it.
     */
    override fun mute() {
        runOnMainThread(mainHandler) {
            try {
                getConnectedSession(castContext)?.x(true)
            } catch (exception: IOException) {
                // A failure is caught as an IOException and handed to logger.f instead of reaching
                // the caller.
                logger.f("Could not mute cast", exception)
            }
        }
    }

    override fun pause() {
        runOnMainThread(mainHandler) {
            // Nothing happens if no session is connected or r() returns null; play and seek follow
            // the same pattern.
            getConnectedSession(castContext)?.let {
                val client = it.r() ?: return@let
                client.x()
            }
        }
    }

    override fun play() {
        runOnMainThread(mainHandler) {
            getConnectedSession(castContext)?.let {
                val client = it.r() ?: return@let
                client.z()
            }
        }
    }

    override fun seek(time: Double) {
        // Live streams are skipped; otherwise the time is clamped at 0 and converted with
        // secondsToTicks, so -2.5 seconds becomes 0.
        if (isLive())
            return

        runOnMainThread(mainHandler) {
            getConnectedSession(castContext)?.let {
                val client = it.r() ?: return@let
                client.K(
                    v5.f_2.a_2()
                        .d(secondsToTicks(time.coerceAtLeast(0.0)))
                        .a(),
                )
            }
        }
    }

    /**
     * This forwards to timeShift, so forcePrecise has no effect and the time reaches the receiver
     * as a timeShift remote call.
     */
    override fun seekTo(time: Double, forcePrecise: Boolean) {
        timeShift(time)
    }

    override fun seekTrack(to: InternalSource, relativeTime: Double) {
        castMessagingService.updateSourceTime(to, relativeTime)
    }

    override fun setPlaybackRate(rate: Float) {
        // Not supported.
    }

    override fun setPlaybackSpeed(speed: Float) {
        // A zero or negative speed is dropped without changing state; an accepted speed is stored
        // before the remote call, so getPlaybackSpeed returns it at once.
        if (speed <= 0f)
            return

        playbackSpeed = speed

        castMessagingService.sendRemoteCall("setPlaybackSpeed", speed)
    }

    override fun setVolume(volume: Int) {
        // The value is clamped and stored immediately, so 150 becomes 100 and -5 becomes 0; it
        // then goes to the session as a fraction, with 100 giving 1.0.
        this.volume = volume.coerceIn(0, 100)

        runOnMainThread(mainHandler) {
            getConnectedSession(castContext)?.let {
                try {
                    it.y(this.volume / 100.0)

                    // unmute runs only when the local muted flag is set and the new volume is
                    // above 0, so volume 0 leaves mute unchanged.
                    if (isMuted() && getVolume() > 0)
                        unmute()
                } catch (exception: IOException) {
                    logger.f("Could not set cast volume.", exception)
                }
            }
        }
    }

    override fun timeShift(time: Double) {
        castMessagingService.sendRemoteCall("timeShift", time)
    }

    override fun setSeekMode(seekMode: SeekMode) {
        // Not supported.
    }

    override fun timeShiftPrecisely(time: Double, forcePrecise: Boolean) {
        // This routes through seek, so forcePrecise is ignored and live sources are skipped.
        seek(time)
    }

    override fun unmute() {
        runOnMainThread(mainHandler) {
            try {
                getConnectedSession(castContext)?.x(false)
            } catch (exception: IOException) {
                logger.f("Could not unmute cast.", exception)
            }
        }
    }

    /**
     * muted is left as it is.
     */
    private fun resetState() {
        volume = 100
        playbackSpeed = 1f
    }

    private fun syncWithCastSession() {
        // Without a connected session nothing changes; otherwise the value from s() is scaled by
        // 100 and truncated, so 0.457 gives 45.
        val session = getConnectedSession(castContext) ?: return

        val wasMuted = isMuted()
        volume = (session.s() * 100).toInt()
        muted = session.t()

        // Events fire only when muted flips compared with its value before the read.
        if (isMuted() && !wasMuted) {
            eventEmitter.emit(PlayerEvent.Muted())
        } else if (!isMuted() && wasMuted) {
            eventEmitter.emit(PlayerEvent.Unmuted())
        }
    }

    private fun getCurrentState(): PlaybackState {
        return store.connection.playbackStateFlow().value
    }

    private fun castStarted(event: PlayerEvent.CastStarted) {
        // resetState runs first, so afterwards volume and muted come from the session while speed
        // stays at 1.
        resetState()

        getConnectedSession(castContext)?.let {
            it.p(volumeListener)
            syncWithCastSession()
        }
    }

    private fun syncRemotePlayerState(event: PrivateCastEvent.PlayerState) {
        // isActive is read before any dispatch, so it reflects the state ahead of this message.
        val isActive = getCurrentState().isPlaybackActive
        val oldState = playerState

        playerState = event.playerState

        // Only the first matching transition is handled, checked in the order ended, playing,
        // paused.
        if (playerState.hasEnded && !oldState.hasEnded) {
            // Remote playback has finished.
            store.dispatch(UpdatePlayback(PlaybackState.Finished))
        } else if (playerState.isPlaying && !oldState.isPlaying) {
            // Cast play.
            store.dispatch(UpdatePlayback(PlaybackState.Play))
            if (!isActive) {
                // When playback was already active, Play and Playing are dispatched but no Play
                // event is emitted.
                eventEmitter.emit(PlayerEvent.Play(event.playerState.currentTime))
            }
            store.dispatch(UpdatePlayback(PlaybackState.Playing))
        } else if (playerState.isPaused && !oldState.isPaused) {
            // Cast pause.
            store.dispatch(UpdatePlayback(PlaybackState.Paused))
            // Pause events are only emitted while playback is active.
            if (isActive) {
                eventEmitter.emit(PlayerEvent.Paused(event.playerState.currentTime))
                eventEmitter.emit(PlayerEvent.CastPaused())
            }
        }
    }
}
