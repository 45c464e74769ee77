/*
 * Watches the player timeline for this source's window. Once that window stops being a
 * placeholder, it tells the PlaybackLifecycle that the source is prepared. It also forwards the
 * source's release as onReleased and each new media period as reset. Every lifecycle call is
 * launched on the scope from createMainScope, so launches still pending when dispose cancels that
 * scope never reach the lifecycle.
 */
package com.bitmovin.player.exoplayer.source

import com.bitmovin.player.exoplayer.getWindowForSource
import com.bitmovin.player.core.PlaybackLifecycle
import com.bitmovin.player.exoplayer.PlayerEngine
import com.bitmovin.player.util.ScopeProvider
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource

import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * This class is responsible for:
 * - Being notified when the exoPlayer timeline changes and notifying the
 * [PlaybackLifecycle] when the source is ready.
 * - Being notified when the exoplayer MediaSource is released.
 * - Being notified that the source is beginning to be prepared and forwarding this
 * to the [PlaybackLifecycle].
 */
internal class MediaSourceStateAggregator (private val sourceId: String,
                                           scopeProvider: ScopeProvider,
                                           private val sourceStateListener: PlaybackLifecycle,
                                           private val exoPlayer: PlayerEngine
) : SourceListener {
    /**
     * Latches true on the first non-placeholder window. Release sets it back to false, but
     * released then stays true and blocks further checks, so onPrepared is launched at most once
     * for this aggregator's lifetime.
     */
    private var ready = false
    var released = false
        private set

    private val listener = object : Player.Listener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            if (!ready && !released) {
                // A null window means the source is not in the timeline yet; the next timeline
                // change checks again.
                val window = timeline.getWindowForSource(sourceId)

                if (window != null) {
                    ready = !window.isPlaceholder
                    if (ready) {
                        callOnPrepared()
                    }
                }
            }
        }
    }

    private val scope = scopeProvider.createMainScope("SourceObserver")

    init {
        exoPlayer.addPlayerListener(listener)
    }

    override fun dispose() {
        exoPlayer.removePlayerListener(listener)
        scope.cancel()
    }

    private fun callOnPrepared() {
        scope.launch {
            sourceStateListener.onPrepared()
        }
    }

    override fun onSourceReleased(mediaSource: MediaSource) {
        released = true
        ready = false
        // Removing the listener here as well as in dispose stops timeline events right after
        // release, even if dispose comes later.
        exoPlayer.removePlayerListener(listener)
        scope.launch {
            sourceStateListener.onReleased()
        }
    }

    override fun onSourceInfoRefreshed(mediaSource: MediaSource, timeline: Timeline) {
    }

    override fun onMediaPeriodCreated(mediaSource: MediaSource) {
        scope.launch {
            sourceStateListener.reset()
        }
    }

    override fun onMediaPeriodReleased(mediaPeriod: MediaPeriod) {
    }
}
