/*
 * Hands playback between the local player and a Cast receiver in both directions, driven by event
 * handlers registered on the emitter at construction. When a device is being sought, it records
 * whether local playback was running and pauses. When casting starts, it mirrors mute state and
 * passes every source from the registry to the media loader, starting at the default source. When
 * casting stops, it copies position, time shift and mute state back to the local player. Two flags
 * carry state between these events, and removeListeners detaches all handlers.
 */
package com.bitmovin.player.casting

import android.content.Context
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.core.PlaybackEngine
import com.bitmovin.player.core.PlayerImpl
import com.bitmovin.player.core.PlaylistState
import com.bitmovin.player.core.RemoteCastPlayer
import com.bitmovin.player.core.SourceRegistry
import com.bitmovin.player.core.state.PlayerStateStore2
import com.bitmovin.player.core.state.playback.isPlaybackActive
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.PrivatePlayerEvent
import com.google.android.gms.cast.framework.CastContext

internal class CastController2(
    private val context: Context,
    private val store: PlayerStateStore2,
    private val eventEmitter: EventEmitter2,
    private val sourceProvider: SourceRegistry,
    private val configService: PlaylistState,
    private val localPlaybackService: PlaybackEngine,
    private val localPlayer: PlayerImpl,
    private val remotePlayer: RemoteCastPlayer,
    private val castMediaLoader: CastMediaLoader,
) {

    /**
     * Captured in onCastWaitingForDevice and used as the autoplay flag when the queue is loaded in
     * onCastStarted, so the receiver starts playing only if local playback was running.
     */
    private var wasPlayingBeforeCast: Boolean = false
    /**
     * Set by each Playing event and cleared by each source Load; decides whether the cast queue
     * starts at the local current time or at the source's configured start offset.
     */
    private var playbackStarted = false

    init {
        eventEmitter.on(PlayerEvent.Playing::class, this::onPlaying)
        eventEmitter.on(SourceEvent.Load::class, this::onSourceLoad)
        eventEmitter.onPrivate(PrivatePlayerEvent.CastStopping::class, this::onCastStopping)
        eventEmitter.on(PlayerEvent.CastStarted::class, this::onCastStarted)
        eventEmitter.on(PlayerEvent.CastWaitingForDevice::class, this::onCastWaitingForDevice)
    }

    /**
     * Detaches the same five handlers registered in init; until this runs, the emitter keeps
     * calling into this controller.
     */
    fun removeListeners() {
        eventEmitter.off(this::onPlaying)
        eventEmitter.off(this::onSourceLoad)
        eventEmitter.off(this::onCastWaitingForDevice)
        eventEmitter.off(this::onCastStarted)
        eventEmitter.offPrivate(this::onCastStopping)
    }

    private fun onCastStopping(event: PrivatePlayerEvent.CastStopping) {
        val currentState = store.connection.playbackState.value
        val hasSession = store.session.isActive.value

        // Start playback
        if (currentState.isPlaybackActive() && !hasSession) {
            localPlaybackService.play()
        }

        // Set current time and possible time shift
        val activeSource = sourceProvider.defaultSource
        // Without a default source the position goes straight to the player; with one, a non-live
        // seek goes through the playlist so it targets that source. Live streams use the
        // receiver's time shift in both branches, e.g. a receiver time shift of -30 puts the local
        // player 30 seconds behind the live edge as well.
        if (activeSource == null) {
            if (remotePlayer.isLive) {
                localPlayer.timeShift(remotePlayer.timeShift)
            } else {
                localPlayer.seek(remotePlayer.currentTime)
            }
        } else {
            if (remotePlayer.isLive) {
                localPlayer.timeShift(remotePlayer.timeShift)
            } else {
                localPlayer.playlist.seek(activeSource, remotePlayer.currentTime)
            }
        }

        // Mute/unmute local player
        if (remotePlayer.isMuted) {
            // Mute follows the receiver in both directions, so a change made on the cast side
            // carries over.
            localPlayer.mute()
        } else {
            localPlayer.unmute()
        }
    }

    private fun onCastStarted(event: PlayerEvent.CastStarted) {
        // Only muting is copied; an unmuted local player leaves the receiver's mute state as it
        // is.
        if (localPlayer.isMuted) {
            remotePlayer.mute()
        }

        val sources = sourceProvider.sources
        val activeSource = sourceProvider.defaultSource
        // indexOf returns -1 when the default source is null or not in the list, and
        // coerceAtLeast(0) turns that into the first queue item. The start time is the local
        // current time once playback has begun; otherwise it comes from the source's start
        // options, or is null when there is no source or no options.
        castMediaLoader.loadMediaQueue(
            castSession = CastContext.getSharedInstance(context).sessionManager.currentCastSession,
            sources = sources,
            remoteControlConfig = configService.config.remoteControlConfig,
            autoplay = wasPlayingBeforeCast,
            playbackSpeed = localPlayer.playbackSpeed,
            startIndex = sources.indexOf(activeSource).coerceAtLeast(0),
            startTimeSec = if (playbackStarted) {
                localPlayer.currentTime
                // Careful! sourceConfig can be null
            } else activeSource?.config?.options?.let(::startOffsetForStartReference),
        )
    }

    /**
     * Must run before onCastStarted, because the autoplay flag stored here is read there.
     */
    private fun onCastWaitingForDevice(e: PlayerEvent.CastWaitingForDevice) {
        wasPlayingBeforeCast = localPlayer.isPlaying
        localPlaybackService.pause()
    }

    private fun onPlaying(event: PlayerEvent.Playing) {
        playbackStarted = true
    }

    /**
     * A newly loaded source has not played yet, so the next cast start uses its configured offset
     * instead of a stale current time.
     */
    private fun onSourceLoad(event: SourceEvent.Load) {
        playbackStarted = false
    }
}
