/*
 * Keeps the shared store's player state in step with the wrapped ExoPlayer and emits Play, Paused,
 * Ready and Warning events. The state is read fresh from the store each time through getters. A
 * Player.Listener passes playWhenReady and suppression changes to emitPlayback and playback-state
 * changes to onPlaybackState. init registers that listener, then runs both functions once on the
 * player's current values, so a player that is already running is reflected at once. After
 * dispose, or while the session mode counts as detached, the callbacks do nothing.
 */
package com.bitmovin.player.core.exoplayer

import androidx.media3.common.Player
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.core.event.EventEmitter
import com.bitmovin.player.core.mode.isDetached
import com.bitmovin.player.core.playback.PlaybackSuppressionReason
import com.bitmovin.player.core.playback.PlayerState
import com.bitmovin.player.core.playback.SourceState
import com.bitmovin.player.core.playback.isPlaying
import com.bitmovin.player.core.state.PlaybackAction
import com.bitmovin.player.core.state.Store
import com.bitmovin.player.core.wrapper.WrappedExoPlayer

internal class PlayerEventBridge(
    private val store: Store,
    private val eventEmitter: EventEmitter,
    private val exoPlayer: WrappedExoPlayer,
) : Disposable {

    private val position get() = store.playbackState.position.value.toDouble()
    private val sourceState get() = store.playbackState.sourceState.value
    private val playerState get() = store.playbackState.playerState.value

    /**
     * Ensures Ready is emitted only the first time this bridge sees STATE_READY.
     */
    private var isReady = false
    private var isDisposed = false

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (isDisposed || isDetached(store.session.mode.value)) return

            // The local copy captures the source state before onPlaybackState dispatches anything.
            // The check below compares it with the live getter to see if it changed in between.
            val sourceState = sourceState
            onPlaybackState(playbackState)

            // Once ready, reset the source state unless it was changed in the meantime
            if (playbackState == Player.STATE_READY && sourceState == this@PlayerEventBridge.sourceState) {
                store.dispatch(PlaybackAction.SetSourceState(SourceState.Idle))
            }
        }

        override fun onPlaybackSuppressionReasonChanged(suppressionReason: Int) {
            if (isDisposed || isDetached(store.session.mode.value)) return

            // Re-evaluates play or pause with the new suppression reason and the player's current
            // playWhenReady and playback state.
            emitPlayback(exoPlayer.playWhenReady, exoPlayer.playbackState, suppressionReason)
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            if (isDisposed || isDetached(store.session.mode.value)) return

            // Every change, a play or pause requested by the user included, updates the player
            // state and emits Play or Paused before the state refresh below.
            emitPlayback(playWhenReady, exoPlayer.playbackState, exoPlayer.getSuppressionReason())
            onPlaybackState(exoPlayer.playbackState)
        }
    }

    init {
        exoPlayer.addListener(playerListener)

        emitPlayback(exoPlayer.playWhenReady, exoPlayer.playbackState, exoPlayer.getSuppressionReason())
        onPlaybackState(exoPlayer.playbackState)
    }

    override fun dispose() {
        // The callbacks check this flag, so any callback that still arrives is ignored.
        isDisposed = true

        exoPlayer.removeListener(playerListener)
    }

    private fun emitPlayback(playWhenReady: Boolean, playbackState: Int, suppressionReason: Int) {
        // Read before any dispatch, because the SetPlayerState calls below change it. This way
        // Play is only emitted when the state was not playing before, and Paused only when it was.
        val playerStateWasPlaying = isPlaying(playerState)

        if (playWhenReady && suppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE) {
            store.dispatch(PlaybackAction.SetPlayerState(PlayerState.Play))

            if (!playerStateWasPlaying) {
                eventEmitter.emit(PlayerEvent.Play(position))
            }
            // When still buffering, the state stays at Play. onPlaybackState moves it to Playing
            // once READY arrives.
            if (playbackState == Player.STATE_READY) {
                store.dispatch(PlaybackAction.SetPlayerState(PlayerState.Playing))
            }
        } else {
            // Pauses and suppression both take this branch. A suppression reason with
            // playWhenReady still true is recorded as SuppressPlayback rather than Paused.
            val reason = when (suppressionReason) {
                Player.PLAYBACK_SUPPRESSION_REASON_NONE -> PlaybackAction.SetPlayerState(PlayerState.Paused)
                Player.PLAYBACK_SUPPRESSION_REASON_TRANSIENT_AUDIO_FOCUS_LOSS -> PlaybackAction.SuppressPlayback(PlaybackSuppressionReason.TransientAudioFocusLoss)
                3 -> PlaybackAction.SuppressPlayback(PlaybackSuppressionReason.UnsuitableAudioRoute)
                else -> {
                    eventEmitter.emit(
                        PlayerEvent.Warning(
                            code = PlayerWarningCode.General,
                            message = "Unknown playback suppression reason detected",
                        ),
                    )
                    PlaybackAction.SuppressPlayback(PlaybackSuppressionReason.Unknown)
                }
            }
            store.dispatch(reason)

            if (playerStateWasPlaying) {
                eventEmitter.emit(PlayerEvent.Paused(position))
            }
        }
    }

    private fun onPlaybackState(playbackState: Int) {
        // Taken before the dispatches below, so the Playing and Stalled moves only happen when the
        // player was playing as this call began.
        val playerStateWasPlaying = isPlaying(playerState)

        when (playbackState) {
            Player.STATE_READY -> {
                if (!isReady) {
                    isReady = true
                    eventEmitter.emit(PlayerEvent.Ready())
                }

                if (playerStateWasPlaying) {
                    store.dispatch(PlaybackAction.SetPlayerState(PlayerState.Playing))
                }
            }
            // A buffering player is marked Stalled only when it was playing and canStall allows it
            // for the current source state.
            Player.STATE_BUFFERING -> if (canStall(sourceState) && playerStateWasPlaying) {
                store.dispatch(PlaybackAction.SetPlayerState(PlayerState.Stalled))
            }
            // ENDED sets Finished whatever the earlier state. STATE_IDLE has no branch, so it
            // leaves the store as it is.
            Player.STATE_ENDED -> store.dispatch(PlaybackAction.SetPlayerState(PlayerState.Finished))
        }
    }
}
