/*
 * Queues ad items and plays them one at a time through a separate ad player, keeping the main
 * state store in step with content time. loadAd enqueues an item and calls playNextItem, which
 * takes an item only while no item is current: loaded items start at once, loading ones wait for
 * their state listener, and failed ones are skipped. Starting an ad posts listener setup and
 * loadUrl to the main handler. The ad source's Load event builds the Ad and AdBreak, starts
 * playback and reports the break start. PlaybackFinished, cast waiting and unload all end the ad
 * through endCurrentAd.
 */
package com.bitmovin.player.ads

import android.os.Handler
import com.bitmovin.player.PlayerWrapper
import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.core.PlaybackEngine
import com.bitmovin.player.core.state.PlayerStateStore2
import com.bitmovin.player.core.state.emitPause
import com.bitmovin.player.core.state.emitPlay
import com.bitmovin.player.core.time.LatencyController
import com.bitmovin.player.event.EventEmitter2
import java.util.Queue
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue

internal class AdScheduler2(
    private val adPlayer: PlayerWrapper,
    private val mainHandler: Handler,
    private val store: PlayerStateStore2,
    private val timeService: LatencyController,
    private val playbackService: PlaybackEngine,
    private val eventSender: ProgressiveAdController,
    private val eventEmitter: EventEmitter2,
) : AdPlayback {
    /**
     * Items wait here in arrival order until no item is current; poll returns null when it is
     * empty.
     */
    private val pendingItems: Queue<AdItemController> = LinkedBlockingQueue()

    /**
     * Set as soon as an item is dequeued, even while it is still loading, so a loading item blocks
     * the queue. isAd only turns true once startAdBreak sets its ad.
     */
    private var currentItem: AdItemController? = null

    init {
        eventEmitter.on(PlayerEvent.CastWaitingForDevice::class, ::onCastWaitingForDevice)
    }

    /** Enqueue an ad item for deferred playback. */
    private fun enqueueAd(item: AdItemController) {
        pendingItems.add(item)
    }

    /** Create DefaultLinearAd + AdBreak for the scheduled item. */
    private fun startAdBreak() {
        val adItem = currentItem ?: return
        // A fresh id for each break, shared by the Ad and its AdBreak.
        val adBreakId = UUID.randomUUID().toString()
        val duration = adPlayer.duration

        val ad = DefaultLinearAd(
            duration = duration,
            adBreakId = adBreakId,
            adSourceUrl = adItem.getAdTag(),
        )

        adItem.ad = ad
        adItem.adBreak = object : AdBreak {
            override val id: String = adBreakId
            // Resolved against the content duration at the moment the break is built.
            override val scheduleTime = adItem.resolveCuePointTime(timeService.duration)
            // Reads the ad assigned just above, so this gives a one-element list.
            override val ads: List<Ad> = listOfNotNull(adItem.ad)
            override val replaceContentDuration = adItem.adConfig.replaceContentDuration
        }
    }

    private fun syncStoreTimeSilently() {
        // Syncs the store with the current time before the ad starts.
        emitPause(store, eventEmitter, timeService.currentTime, false)
    }

    private fun syncStoreTime() {
        // Syncs the store with the current time once no ad is playing anymore.
        emitPlay(store, eventEmitter, timeService.currentTime)
    }

    /**
     * Dequeue and set up the next pending ad item.
     * State-gated: only dequeues if currentItem == null.
     */
    private fun playNextItem() {
        if (currentItem != null) return

        // An empty queue leaves currentItem null and starts nothing.
        val adItem = pendingItems.poll() ?: return

        when (adItem.loadState) {
            AdLoadState.LOADED -> {
                adItem.addStateListener(itemStateListener)
                syncStoreTimeSilently()
                adPlayer.startAd(adItem)
            }
            // The item still becomes current, and the listener starts it through
            // onItemStateChanged once it loads.
            AdLoadState.NOT_LOADED,
            AdLoadState.LOADING -> adItem.addStateListener(itemStateListener)
            // Failed items are skipped recursively until a usable item is found or the queue is
            // empty, with currentItem left null.
            AdLoadState.ERROR -> {
                adItem.removeStateListener(itemStateListener)
                playNextItem()
                return
            }
        }

        currentItem = adItem
    }

    private val itemStateListener = AdStateListener { adItem, _ ->
        onItemStateChanged(adItem)
    }

    private fun clearCurrentAd() {
        // Dropping the ad turns isAd false, which silences play, pause and the event handlers.
        currentItem?.ad = null
        currentItem?.adBreak = null
    }

    private fun cleanupCurrentAd() {
        val adItem = currentItem ?: return
        adItem.removeStateListener(itemStateListener)
        adPlayer.off(adItem.errorListener)
        adItem.clearErrorListeners()
        clearCurrentAd()
        currentItem = null
    }

    private fun onSourceLoad(event: SourceEvent.Load) {
        reloadAdSource()
    }

    private fun reloadAdSource() {
        startAdBreak()

        // The Load handler is detached once the ad source has loaded.
        adPlayer.off(::onSourceLoad)

        play(adPlayer, mainHandler)

        // The break start is reported only while an item is still current.
        eventSender.startAdBreak(currentItem ?: return)
    }

    override fun isAd(): Boolean {
        return currentItem?.ad != null
    }

    override fun pause() {
        if (!isAd()) return
        pause(adPlayer, mainHandler)
    }

    override fun play() {
        if (!isAd()) return
        play(adPlayer, mainHandler)
    }

    private fun onPlaybackFinished(event: PlayerEvent.PlaybackFinished) {
        if (!isAd()) return
        endCurrentAd()
    }

    private fun onCastWaitingForDevice(event: PlayerEvent.CastWaitingForDevice) {
        if (!isAd()) return

        pause(adPlayer, mainHandler)
        endCurrentAd(sendFinishAdBreak = false)
    }

    private fun onItemStateChanged(adItem: AdItemController) {
        when (adItem.loadState) {
            AdLoadState.LOADED -> {
                syncStoreTimeSilently()
                adPlayer.startAd(adItem)
            }
            AdLoadState.ERROR -> {
                cleanupCurrentAd()
                playNextItem()
                // isAd stays false until the next item's source loads, so this resumes content
                // time even when another item was just dequeued.
                if (!isAd()) {
                    syncStoreTime()
                }
            }
            else -> { /* ignore */ }
        }
    }

    override fun release() {
        eventEmitter.off(::onCastWaitingForDevice)
    }

    override fun loadAd(scheduledAdItem: AdItemController) {
        // Items that already failed are never queued.
        if (scheduledAdItem.loadState == AdLoadState.ERROR) return
        enqueueAd(scheduledAdItem)
        playNextItem()
    }

    override fun unload() {
        if (!isAd()) return

        pause(adPlayer, mainHandler)
        endCurrentAd()
    }

    /**
     * With sendFinishAdBreak false, as in the cast path, finishAdBreak is still reported. The
     * queue is not advanced and content time is not resumed.
     */
    private fun endCurrentAd(sendFinishAdBreak: Boolean = true) {
        val adItem = currentItem ?: return

        adPlayer.off(adItem.errorListener)
        adPlayer.off(::onPlaybackFinished)  // Clean up PlaybackFinished listener
        // Runs while the item still holds its ad and adBreak, before cleanupCurrentAd clears them.
        adItem.skipReplacedContent(timeService, playbackService)

        cleanupCurrentAd()

        eventSender.finishAdBreak(adItem)

        if (sendFinishAdBreak) {
            playNextItem()
            if (!isAd()) {
                syncStoreTime()
            }
        }
    }

    /** Registers the ad listeners and loads the ad source on the main thread. */
    private fun PlayerWrapper.startAd(adItem: AdItemController) {
        // The listeners are registered before loadUrl on the same posted task, so the source Load
        // event that follows reaches onSourceLoad.
        mainHandler.post {
            on(SourceEvent.Load::class, ::onSourceLoad)
            on(PlayerEvent.PlaybackFinished::class, ::onPlaybackFinished)
            on(PlayerEvent.Error::class.java, adItem.errorListener)
            loadUrl(adItem.getAdTag())
        }
    }
}
