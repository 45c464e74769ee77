/*
 * Turns ad callbacks into player events: Play at break start, then Playing on break time updates,
 * Paused on ad time updates, and TimeChanged with the start of a range. playbackStarted is reset
 * whenever an ad source loads, so Playing stays silent until the next onAdBreakStart.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.event.EventEmitter2

/**
 * Handles synthetic and forwarding events relating to the playback of an ad.
 */
internal class PlaybackEventReporter(private val eventEmitter: EventEmitter2) : QuartileAdListener {
    private var playbackStarted = false

    override fun onAdBreakStart(removeOffsetSeconds: Double) {
        eventEmitter.emit(PlayerEvent.Play(removeOffsetSeconds))
        playbackStarted = true
    }

    override fun onAdBreakTimeUpdate(removeOffsetSeconds: Double) {
        if (playbackStarted) {
            eventEmitter.emit(PlayerEvent.Playing(removeOffsetSeconds))
        }
    }

    override fun onAdSourceLoaded(sourceConfig: SourceConfig) {
        this.playbackStarted = false
    }

    override fun onAdTimeUpdate(absoluteTimeSeconds: Double) {
        eventEmitter.emit(PlayerEvent.Paused(absoluteTimeSeconds))
    }

    override fun onAdRangeUpdated(start: Double, end: Double) {
        // Only the range start is emitted.
        eventEmitter.emit(PlayerEvent.TimeChanged(start))
    }
}
