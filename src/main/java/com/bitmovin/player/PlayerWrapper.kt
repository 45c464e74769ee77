/*
 * Delegates the whole Player interface to the wrapped player and turns its playback and source
 * events into calls on a set of AdEventListener objects. Subscriptions are made once in init.
 * loadUrl re-arms the first-play flag, SourceEvent.Load re-arms the ended guard, and TimeChanged
 * events go to AdQuartileTracker.
 */
package com.bitmovin.player

import com.bitmovin.player.ads.AdEventListener
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.PlayerEvent.Error
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType

internal class PlayerWrapper constructor(private val player: Player) : Player by player {
    private var videoAdPlayerCallbacks: Set<AdEventListener> = emptySet()
    /**
     * Takes property references rather than values, so the tracker can read the listener set,
     * current time and duration as they stand when it handles an event.
     */
    private val eventDispatcher = AdQuartileTracker(::videoAdPlayerCallbacks, ::currentTime, ::duration)
    private var playPending = true

    init {
        on(Error::class, ::onError)
        on(PlayerEvent.Paused::class, ::onPaused)
        on(PlayerEvent.Play::class, ::onPlay)
        on(PlayerEvent.Playing::class, ::onPlaying)
        on(PlayerEvent.PlaybackFinished::class, ::onPlaybackFinished)
        on(SourceEvent.Unloaded::class, ::onSourceUnloaded)
        on(SourceEvent.Loaded::class, ::onSourceLoaded)
        on(PlayerEvent.TimeChanged::class, ::onTimeChanged)
        on(SourceEvent.Load::class, ::onSourceLoad)
    }

    private fun notifyErrors() {
        videoAdPlayerCallbacks.forEach {it.onAdBreakFinished()}
    }

    fun addVideoAdPlayerCallback(videoAdPlayerCallback: AdEventListener) {
        // += and -= build a new set and reassign it, so a forEach already running keeps iterating
        // the old snapshot; an equal listener added twice is kept once.
        videoAdPlayerCallbacks += videoAdPlayerCallback
    }

    fun notifyAdStopped() {
        videoAdPlayerCallbacks.forEach{ it.onAdError() }
    }

    fun removeVideoAdPlayerCallback(videoAdPlayerCallback: AdEventListener) {
        videoAdPlayerCallbacks -= videoAdPlayerCallback
    }

    private fun onPlaying(event: PlayerEvent.Playing) {
        videoAdPlayerCallbacks.forEach {
            it.onAdBreakTimeUpdated(event.time)
        }
    }

    /**
     * After construction or loadUrl, the first Play sends onAdFinished; later Plays send
     * onAdBreakStarted with the event time. For example, load, Play, Paused, Play gives
     * onAdFinished, then onAdBreakStarted. The flag clears even with no listeners.
     */
    private fun onPlay(event: PlayerEvent.Play) {
        videoAdPlayerCallbacks.forEach {
            if(playPending) {
                it.onAdFinished()
            } else {
                it.onAdBreakStarted(event.time)
            }
        }
        playPending = false
    }

    /**
     * Makes PlaybackFinished and Unloaded together send onAdStarted at most once per load,
     * whichever arrives first.
     */
    private var ended = false

    private fun onPlaybackFinished(event: PlayerEvent.PlaybackFinished) {
        if (ended) {
            return
        }
        ended = true
        videoAdPlayerCallbacks.forEach { it.onAdStarted() }
    }

    private fun onSourceUnloaded(event: SourceEvent.Unloaded) {
        if (ended) {
            return
        }

        ended = true
        videoAdPlayerCallbacks.forEach { it.onAdStarted() }
    }

    private fun onSourceLoad(event: SourceEvent.Load) {
        // Reset ended state at load start.
        ended = false
    }

    private fun onSourceLoaded(event: SourceEvent.Loaded) {
        videoAdPlayerCallbacks.forEach { it.onAdClicked() }
    }

    private fun onTimeChanged(event: PlayerEvent.TimeChanged) {
        eventDispatcher.onEvent(event)
    }

    private fun onPaused(event: PlayerEvent.Paused) {
        videoAdPlayerCallbacks.forEach {
            it.onAdTimeUpdated(event.time)
        }
    }

    private fun onError(event: Error) {
        notifyErrors()
    }

    fun loadUrl(url: String) {
        // If fromUrl throws IllegalArgumentException, the URL is loaded as a progressive source.
        // Listeners get onAdSourceLoaded before player.load runs.
        val sourceConfig = try {
            SourceConfig.fromUrl(url)
        } catch (e: IllegalArgumentException) {
            SourceConfig(url, SourceType.Progressive)
        }

        videoAdPlayerCallbacks.forEach { it.onAdSourceLoaded(sourceConfig) }
        player.load(sourceConfig)
        playPending = true
    }
}
