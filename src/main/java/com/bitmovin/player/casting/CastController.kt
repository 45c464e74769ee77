/*
 * Mirrors the cast receiver into playerState and the playlist aggregator, and emits each update as
 * a PrivateCastEvent. A progress listener and a status callback are registered on the main thread
 * at construction and again on every CastStarted. The progress listener updates the position; the
 * status callback publishes audio and subtitle tracks. CastStopped resets the state, and dispose
 * removes both listeners, with isDisposed stopping callbacks that arrive meanwhile.
 */
package com.bitmovin.player.casting

import android.os.Handler
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.core.SourceDisposable
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.PrivateCastEvent
import com.bitmovin.player.event.PrivateEventEmitter
import com.bitmovin.player.util.millisToSeconds
import com.bitmovin.player.util.threading.runOnMainThread
import com.google.android.exoplayer2.util.Log
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient

/**
 * Keeps track of all cast related events, such as keeping the [playerState] synchronized,
 * and managing the [playlistStateAggregator] to keep track of the playlist.
 */
internal class CastController(
    val castContext: CastContext,
    val playlistStateAggregator: RemoteMediaController,
    val eventEmitter: EventEmitter2,
    private val publicEventEmitter: EventEmitter2,
    private val mainHandler: Handler,
) : SourceDisposable, PrivateEventEmitter<PrivateCastEvent> by eventEmitter {
    /**
     * Set once by dispose and never cleared; every callback and CastStarted handler checks it
     * first.
     */
    private var isDisposed = false
    /**
     * Runs at TIME_UPDATE_INTERVAL and only touches the position, leaving track selection at
     * updateState's null defaults.
     */
    private val progressListener = RemoteMediaClient.ProgressListener {
            progress, _ ->
        castContext.takeIf { !isDisposed }?.remoteMediaClient?.let { client ->
            updateState(client, progress.millisToSeconds())
            eventEmitter.emit(PrivateCastEvent.PlayerState(playerState))
        }
    }
    private val mediaStatusListener = object : RemoteMediaClient.Callback() {
        override fun onQueueStatusUpdated() {
            if (isDisposed) return
            val client = castContext.remoteMediaClient
            playlistStateAggregator.attachRemoteMedia(client)
        }

        // Runs on each receiver status change: it re-attaches the playlist aggregator, publishes
        // both track lists, then publishes the refreshed state.
        override fun onStatusUpdated() {
            if (isDisposed) return
            val remoteMediaClient = castContext.remoteMediaClient
            // Called before the null check so the aggregator is also told when the client is gone.
            playlistStateAggregator.attachRemoteMedia(remoteMediaClient)
            if (remoteMediaClient == null) return
            val audioTracks = remoteMediaClient.getAudioTracks()
            eventEmitter.emit(PrivateCastEvent.GetAvailableAudio(audioTracks.toTypedArray()))
            // This list always ends with SUBTITLE_OFF, so the subtitle event is never empty even
            // with no receiver tracks.
            val subtitleTracks = remoteMediaClient.getSubtitleTracks()
            eventEmitter.emit(PrivateCastEvent.GetAvailableSubtitles(subtitleTracks.toTypedArray()))
            // The subtitle track falls back to SUBTITLE_OFF when no id is active, while the audio
            // track can be null.
            updateState(
                remoteMediaClient,
                subtitleTrack = remoteMediaClient.l().getActiveSubtitleTrack(subtitleTracks),
                audioTrack = remoteMediaClient.l().getActiveAudioTrack(audioTracks),
            )
            eventEmitter.emit(PrivateCastEvent.PlayerState(playerState))
        }
    }

    /**
     * The current state of the cast media player.
     */
    var playerState = PlayerState()
        private set

    init {
        publicEventEmitter.on(PlayerEvent.CastStarted::class, ::onCastStarted)
        publicEventEmitter.on(PlayerEvent.CastStopped::class, ::onCastStopped)

        // Registers only if a session with a client exists now; otherwise onCastStarted attaches
        // later.
        mainHandler.runOnMainThread {
            castContext.e().c()?.r()
                ?.apply {
                    addProgressListener(progressListener, TIME_UPDATE_INTERVAL)
                    E(mediaStatusListener)
                }
        }
    }

    override fun dispose() {
        // Set before the listeners are removed, so callbacks already queued on the main thread
        // return early.
        isDisposed = true
        publicEventEmitter.off(::onCastStarted)
        publicEventEmitter.off(::onCastStopped)
        mainHandler.runOnMainThread {
            castContext.e().c()?.r()
                ?.apply {
                    removeProgressListener(progressListener)
                    S(mediaStatusListener)
                }
        }
    }

    /**
     * Starts playerState again from its defaults and clears the playlist aggregator; it is used
     * when casting stops.
     */
    fun resetState() {
        synchronized(playerState) {
            playerState = PlayerState()
            playlistStateAggregator.reset()
        }
    }

    /**
     * Each call derives a new PlayerState from the previous one plus the client's current status,
     * so omitted arguments stay null.
     */
    fun updateState(
        remoteMediaClient: RemoteMediaClient,
        positionSeconds: Double? = null,
        subtitleTrack: SubtitleTrack? = null,
        audioTrack: AudioTrack? = null,
    ) {
        synchronized(playerState) {
            playerState =
                playerState.toPlayerState(
                    mediaStatus = remoteMediaClient.l(),
                    subtitleTrack = subtitleTrack,
                    audioTrack = audioTrack,
                    positionSeconds = positionSeconds,
                )
        }
    }

    private fun onCastStarted(event: PlayerEvent.CastStarted) {
        if (isDisposed) return

        // Removes both listeners first and then adds them, so that a repeated CastStarted clears
        // any earlier registration on this client before registering again.
        castContext.remoteMediaClient?.apply {
            removeProgressListener(progressListener)
            S(mediaStatusListener)
            addProgressListener(progressListener, TIME_UPDATE_INTERVAL)
            E(mediaStatusListener)
            playlistStateAggregator.attachRemoteMedia(this)
        } ?: Log.b("BitmovinCastSetup", "Could not attach listeners")
    }

    private fun onCastStopped(event: PlayerEvent.CastStopped) {
        resetState()
    }
}

/**
 * Progress interval in milliseconds, about two position updates per second.
 */
private const val TIME_UPDATE_INTERVAL = 500L
