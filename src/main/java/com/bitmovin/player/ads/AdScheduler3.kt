/*
 * Schedules ad items against the content timeline. handleAdBreak adds an item to a list kept
 * sorted by AdPositionComparator, and player time events then move each item through preloading
 * and into playback. On each event the list is re-sorted if the duration changed. Items inside
 * their preload window go to adLoader, and items whose cue is reached are removed and passed to
 * adPlayer. A shared state listener drops items that fail to load, and a playlist transition or
 * release empties the list.
 */
package com.bitmovin.player.ads

import android.view.ViewGroup
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.state.PlayerStateStore2
import com.bitmovin.player.core.state.connection.isConnectedOrConnecting
import com.bitmovin.player.core.state.playback.isPlaybackActive
import com.bitmovin.player.core.time.LatencyController
import com.bitmovin.player.event.EventEmitter2
import java.util.Collections

internal class AdScheduler3(
    private val store: PlayerStateStore2,
    private val eventEmitter: EventEmitter2,
    private val timeService: LatencyController,
    private val adLoader: AdsController,
    private val adPlayer: AdPlayback,
    private var adContainer: ViewGroup?
) : AdBreakHandler,
    AdViewGroupUpdater {

    /**
     * Its ordering depends on the duration stored in its position field, so that field also serves
     * as the last duration seen.
     */
    private val adBreakTimeline: AdPositionComparator
    private val scheduledAdItems: MutableList<AdItemController>
    /**
     * A running count sent with each AdScheduled event; clearing the list does not reset it.
     */
    private var scheduledAdCounter = 0

    /**
     * Every scheduled item shares this listener, and it is detached whenever an item leaves the
     * list, so removed items stop reporting back.
     */
    private val itemStateListener: AdStateListener

    init {
        scheduledAdItems = Collections.synchronizedList(mutableListOf())
        adBreakTimeline = AdPositionComparator(timeService.duration)
        itemStateListener = AdStateListener { item: AdItemController, state: AdLoadState? ->
            if (state == AdLoadState.ERROR) {
                removeScheduledAd(item)
            }
        }

        // These handlers are unregistered by function reference in release, which must be called
        // to stop the scheduler from reacting to playback.
        eventEmitter.on(PlayerEvent.TimeChanged::class, ::onTimeChanged)
        eventEmitter.on(PlayerEvent.PlaybackFinished::class, ::onPlaybackFinished)
        eventEmitter.on(PlayerEvent.Play::class, ::onPlay)
        eventEmitter.on(PlayerEvent.RenderFirstFrame::class, ::onRenderFirstFrame)
        eventEmitter.on(PlayerEvent.PlaylistTransition::class, ::onPlaylistTransition)
    }

    override fun release() {
        eventEmitter.off(::onTimeChanged)
        eventEmitter.off(::onPlaybackFinished)
        eventEmitter.off(::onPlay)
        eventEmitter.off(::onRenderFirstFrame)
        eventEmitter.off(::onPlaylistTransition)

        clearScheduledAds()
    }

    override fun handleAdBreak(scheduledAdItem: AdItemController) {
        insertScheduledItem(scheduledAdItem)
    }

    private fun onTimeChanged(event: PlayerEvent.TimeChanged) {
        // While the session is connected or connecting, local time events do not drive ad
        // scheduling.
        if (store.session.state.value.isConnectedOrConnecting) {
            return
        }
        val currentTime = event.time
        val duration = timeService.duration
        if (duration == 0.0) {
            return  // duration is still unknown
        }
        // only update if the duration has changed
        onDurationChanged(duration)
        loadPendingAds(currentTime, duration)
        playDueAds(currentTime, duration)
    }

    private fun onPlaybackFinished(event: PlayerEvent.PlaybackFinished) {
        if (store.session.state.value.isConnectedOrConnecting) {
            return
        }
        // Passes the duration as both the current time and the duration, so items are evaluated as
        // if playback stood at the very end; unlike the other handlers, this one makes no
        // zero-duration check.
        val duration = timeService.duration
        loadPendingAds(duration, duration)
        playDueAds(duration, duration)
    }

    private fun onPlay(event: PlayerEvent.Play) {
        if (store.session.state.value.isConnectedOrConnecting) {
            return
        }
        val currentTime = event.time
        val duration = timeService.duration
        if (duration == 0.0) {
            return
        }
        onDurationChanged(duration)
        loadPendingAds(currentTime, duration)
        playDueAds(currentTime, duration)
    }

    private fun onRenderFirstFrame(event: PlayerEvent.RenderFirstFrame) {
        // Takes the time from timeService rather than the event and ignores the session state; ads
        // are always preloaded here but played only while playback is active.
        val currentTime = timeService.currentTime
        val duration = timeService.duration
        onDurationChanged(duration)
        loadPendingAds(currentTime, duration)
        if (store.connection.state.value.isPlaybackActive) {
            playDueAds(currentTime, duration)
        }
    }

    private fun onPlaylistTransition(event: PlayerEvent.PlaylistTransition) {
        clearScheduledAds()
    }

    private fun onDurationChanged(newDuration: Double) {
        // This is an exact comparison: 120.0 stored and 120.0 reported skips the sort, while 120.5
        // triggers one.
        if (newDuration == adBreakTimeline.position) {
            return
        }
        updateDuration(newDuration)
    }

    private fun updateDuration(newDuration: Double) {
        adBreakTimeline.position = newDuration
        Collections.sort(scheduledAdItems, adBreakTimeline)
    }

    private fun insertScheduledItem(item: AdItemController) {
        item.addStateListener(itemStateListener)
        scheduledAdItems.add(item)
        // Sorting after each insert keeps both loops walking the items in comparator order.
        Collections.sort(scheduledAdItems, adBreakTimeline)
        eventEmitter.emit(PlayerEvent.AdScheduled(++scheduledAdCounter))
    }

    private fun playDueAds(currentTime: Double, duration: Double) {
        val it = scheduledAdItems.iterator()
        while (it.hasNext()) {
            val scheduledAdItem = it.next()
            if (scheduledAdItem?.isCueReached(currentTime, duration) == true) {
                // Progressive items start as soon as their cue is reached. Other source types must
                // also be ready in the current container; if not, they stay in the list and are
                // retried on the next event.
                if (scheduledAdItem.sourceType != AdSourceType.Progressive) {
                    if (!scheduledAdItem.isReadyToStart(adContainer)) {
                        continue  // skip this ad for now.
                    }
                }
                scheduledAdItem.removeStateListener(itemStateListener)
                // Removal goes through the iterator so the loop can continue, and it happens
                // before loadAd so the same item is not handed over twice.
                it.remove()

                adPlayer.loadAd(scheduledAdItem)
            }
        }
    }

    private fun loadPendingAds(currentTime: Double, duration: Double) {
        for (scheduledItem in scheduledAdItems) {
            // Only items that are not yet loaded are requested, so an item that is already loading
            // is not requested again.
            if (scheduledItem.loadState == AdLoadState.NOT_LOADED) {
                if (scheduledItem.isWithinPreloadWindow(currentTime, duration)) {
                    adLoader.loadAdBreak(scheduledItem)
                }
            }
        }
    }

    fun clearScheduledAds() {
        synchronized(scheduledAdItems) {
            for (item in scheduledAdItems) {
                item.removeStateListener(itemStateListener)
            }
            this.scheduledAdItems.clear()
        }
    }

    override fun updateAdViewGroup(oldView: ViewGroup?, newView: ViewGroup?) {
        // Only the new container is kept, and the readiness checks in playDueAds use it from then
        // on.
        adContainer = newView
    }

    private fun removeScheduledAd(scheduledAdItem: AdItemController) {
        // Reached from itemStateListener when an item reports ERROR, so the failed item is no
        // longer played from this list.
        scheduledAdItem.removeStateListener(itemStateListener)
        scheduledAdItems.remove(scheduledAdItem)
    }
}
