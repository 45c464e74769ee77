/*
 * Queues ad items and runs them one at a time. loadAd enqueues an item, and playNextAd takes the
 * head of the queue as currentAdItem. Depending on its load state, it pauses content and either
 * starts the item's ads manager or compares its cue points with the playhead. Ad events from the
 * item drive the rest: a content-pause request emits the break start, and content-resume requests
 * and fetch errors go through finishCurrentAdItem. That method emits a pending break finish, takes
 * the next item and resumes content once isAd is false. Player Play and PlaybackFinished events
 * also call playNextAd unless a cast connection is connected or connecting.
 */
package com.bitmovin.player.ads

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.PlaybackEngine
import com.bitmovin.player.core.state.PlayerStateStore2
import com.bitmovin.player.core.state.emitPause
import com.bitmovin.player.core.state.emitPlay
import com.bitmovin.player.core.state.connection.isConnectedOrConnecting
import com.bitmovin.player.core.time.LatencyController
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.util.support.PlayerUtils
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import java.util.concurrent.LinkedBlockingQueue

/**
 * Forwards pause, play and unload to the current item's ads manager. init registers player
 * listeners, and release detaches them.
 */
internal class AdScheduler(
    private val store: PlayerStateStore2,
    private val eventEmitter: EventEmitter2,
    private val timeService: LatencyController,
    private val playbackService: PlaybackEngine,
    private val eventSender: AdEventSender
) : AdPlayback, AdViewGroupUpdater {

    /**
     * Bound to the main looper, so startAdsManager's posted start call runs on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds items waiting to play; playNextAd polls the head, so the current item is no longer in
     * the queue.
     */
    private val adItemQueue = LinkedBlockingQueue<AdItemController>()
    /**
     * While non-null, playNextAd takes nothing else, so each path that finishes or drops an item
     * must set this back to null.
     */
    private var currentAdItem: AdItemController? = null
    /**
     * Cleared while a cast device is awaited, so the next finishCurrentAdItem skips both the next
     * ad and the content resume once, then sets it back to true.
     */
    private var isResumeAllowed = true
    /**
     * True means a tap will pause the ad; STARTED and RESUMED set it, PAUSED clears it.
     */
    private var adPaused = false
    /**
     * Set on PlaybackFinished and cleared on Play; while true, resumeContentIfNeeded emits
     * nothing.
     */
    private var playbackEnded = false
    // Indicates if there is a pending AdBreakFinished event.
    private var pendingAdBreakFinish = false
    /**
     * True once a cue point is reached without a fetch error; it keeps isAd true while
     * currentAdItem is null, until AD_BREAK_READY or AD_BREAK_FETCH_ERROR clears it.
     */
    private var inAdBreak = false

    /**
     * Told about each item right before its ads manager is started.
     */
    private var callback: AdBreakObserver? = null

    /**
     * Added only by playNextAd to an item taken while LOADING. On LOADED or ERROR it removes
     * itself and continues the queue; other states are ignored.
     */
    private val adItemListener = object : AdStateListener {
        override fun onStateChanged(adItem: AdItemController, adItemStatus: AdLoadState) {
            when (adItemStatus) {
                AdLoadState.LOADED -> {
                    adItem.removeStateListener(this)
                    attachAdItemListeners(adItem)
                    processCurrentAd()
                    // Resume playback if we are not currently starting an ads manager
                    // e.g. processCurrentAd might wait for cue points
                    if (!isAd()) resumeContentIfNeeded()
                }
                AdLoadState.ERROR -> {
                    adItem.removeStateListener(this)
                    // Must be cleared first, because playNextAd returns early while an item is
                    // current.
                    currentAdItem = null
                    playNextAd()
                    // Resume playback if we are not currently starting an ads manager
                    // e.g. playNextAd might wait for cue points
                    if (!isAd()) resumeContentIfNeeded()
                }
                else -> {}
            }
        }
    }

    init {
        attachPlayerListeners()
    }

    /**
     * Ends the current item the same way CONTENT_RESUME_REQUESTED does, including the pending
     * break-finish event and advancing the queue.
     */
    fun onAdBreakDone() {
        finishCurrentAdItem()
    }

    /**
     * Makes the next finishCurrentAdItem emit AdBreakFinished; the flag is consumed by that single
     * emission.
     */
    fun markAdBreakFinishPending() {
        pendingAdBreakFinish = true
    }

    /**
     * Callers use a false result as the signal that content may resume.
     */
    override fun isAd(): Boolean {
        return inAdBreak || currentAdItem != null || adItemQueue.isNotEmpty()
    }

    override fun pause() {
        currentAdItem?.adsManager?.pause()
    }

    override fun play() {
        currentAdItem?.adsManager?.resume()
    }

    /**
     * Destroys the ads managers of the current item and of every queued item; the state flags keep
     * their values.
     */
    override fun release() {
        detachPlayerListeners()
        currentAdItem?.let {
            AdUtils.destroyAdItem(it)
        }
        currentAdItem = null
        // Polls until the queue is empty, destroying each removed item's ads manager.
        while (adItemQueue.peek() != null) {
            adItemQueue.poll()?.let {
                AdUtils.destroyAdItem(it)
            }
        }
    }

    private fun attachPlayerListeners() {
        eventEmitter.on(PlayerEvent.Play::class, ::onPlay)
        eventEmitter.on(PlayerEvent.PlaybackFinished::class, ::onPlaybackFinished)
        eventEmitter.on(PlayerEvent.CastWaitingForDevice::class, ::onCastWaitingForDevice)
    }

    private fun detachPlayerListeners() {
        eventEmitter.off(::onPlay)
        eventEmitter.off(::onPlaybackFinished)
        eventEmitter.off(::onCastWaitingForDevice)
    }

    /**
     * Does nothing without a current item and ads manager; currentAdItem itself stays set.
     */
    private fun discardCurrentAdBreak() {
        // Check if there is a current ad break.
        val adItem = currentAdItem ?: return
        val adsManager = adItem.adsManager ?: return

        // Discard the ad break if there is an AdsManager instance.
        AdUtils.getLogger().g("The ad break was discarded.")
        // An item without cue points has its whole manager destroyed. Otherwise only this break is
        // discarded, so the later cue points remain.
        if (adItem.hasNoCuePoints()) {
            adsManager.destroy()
        } else {
            adsManager.discardAdBreak()
        }

        if (adItem.ad?.isLinear == true) {
            adItem.ad = null
        }
    }

    private fun pauseContentForAd() {
        emitPause(store, eventEmitter, timeService.currentTime, false)
    }

    /**
     * After playback has finished, ads ending must not restart content.
     */
    private fun resumeContentIfNeeded() {
        if (playbackEnded) {
            return
        }
        emitPlay(store, eventEmitter, timeService.currentTime)
    }

    /**
     * Takes at most one item per call; the ERROR branch recurses, so one call can skip several
     * failed items.
     */
    private fun playNextAd() {
        // Return if we have no ad queued or are currently processing another one
        if (currentAdItem != null || adItemQueue.peek() == null) return

        currentAdItem = adItemQueue.poll()
        val adItem = currentAdItem ?: return

        when (adItem.loadState) {
            AdLoadState.NOT_LOADED -> {}
            // Content pauses now; adItemListener continues with the item once loading ends.
            AdLoadState.LOADING -> {
                adItem.addStateListener(adItemListener)
                pauseContentForAd()
            }
            AdLoadState.LOADED -> {
                // Content pauses only if the ads manager can start right away; an item with cue
                // points that is not yet ready only gets its cue points checked.
                if (adItem.hasNoCuePoints() || adItem.isAdBreakReady) {
                    pauseContentForAd()
                }
                processCurrentAd()
            }
            // Failed items are dropped and the next queued item is tried.
            AdLoadState.ERROR -> {
                currentAdItem = null
                playNextAd()
            }
            else -> {
                AdUtils.getLogger().c("playNextAd: The ad's current status is not explicitly handled: ${adItem.loadState}")
            }
        }
    }

    private fun processCurrentAd() {
        val adItem = currentAdItem ?: return
        if (adItem.hasNoCuePoints()) {
            playAdItem(adItem)
        } else {
            checkAdCuePoints(adItem)
        }
    }

    private fun playAdItem(adItem: AdItemController) {
        startAdsManager(adItem)
    }

    /**
     * Returns silently without an ads manager; the callback is notified on the calling thread, and
     * only start is posted to the main thread.
     */
    private fun startAdsManager(adItem: AdItemController) {
        if (adItem.adsManager == null) return
        callback?.onAdBreakChanged(adItem)
        val adsManager = adItem.adsManager
        PlayerUtils.runOnMainThread(mainHandler) { adsManager?.start() }
    }

    private fun checkAdCuePoints(adItem: AdItemController) {
        // The ad break is already ready, start it right away
        if (adItem.isAdBreakReady) {
            adItem.clearAdBreakReady()
            startAdsManager(adItem)
            return
        }

        val currentTime = timeService.currentTime
        var duration = timeService.duration

        // A reported duration of exactly 1.0 becomes 0.0, so negative cue points then count as
        // reached at any playhead.
        if (duration == 1.0) {
            duration = 0.0
        }

        val adsManager = adItem.adsManager
        // Negative cue points are placed at the content's duration
        adsManager?.adCuePoints?.forEach { cuePoint ->
            val replacedCuePoint = if (cuePoint < 0) duration.toFloat() else cuePoint

            if (replacedCuePoint <= currentTime) {
                inAdBreak = !adItem.hasFetchError()
                adItem.clearFetchError()
                currentAdItem = null
                return
            }
        }

        // No cue point reached: the item stays out of the queue until its AD_BREAK_READY event,
        // and the next queued item is tried.
        currentAdItem = null
        playNextAd()
    }

    private fun finishCurrentAdItem() {
        currentAdItem?.apply { skipReplacedContent(this, timeService, playbackService) }

        // The break config is read before it is cleared, so AdBreakFinished still carries it.
        val adBreak = currentAdItem?.adBreak
        currentAdItem?.adBreak = null
        currentAdItem = null

        if (pendingAdBreakFinish) {
            pendingAdBreakFinish = false
            eventSender.emitAdBreakFinished(adBreak)
        }

        // Otherwise the one-shot block is used up: no next ad and no resume this time.
        if (isResumeAllowed) {
            playNextAd()
            // Resume playback if we are not currently starting an ads manager
            // e.g. playNextAd might wait for cue points
            if (!isAd()) resumeContentIfNeeded()
        } else {
            AdUtils.getLogger().g("Resume after ad was prevented.")
            isResumeAllowed = true
        }
    }

    private fun notifyAdBreakStart() {
        eventSender.emitAdBreakStarted(currentAdItem?.adBreak)
    }

    /**
     * Example: after STARTED adPaused is true, so the first tap pauses the ad and sets it to
     * false; the next tap resumes.
     */
    private fun toggleAdPause(adItem: AdItemController) {
        val adsManager = adItem.adsManager

        if (adPaused) {
            adsManager?.pause()
        } else {
            adsManager?.resume()
        }

        adPaused = !adPaused
    }

    /**
     * Skips the current ad and drops the stored linear ad, but leaves the item current until its
     * ad events end it.
     */
    override fun unload() {
        val adItem = currentAdItem ?: return
        val adsManager = adItem.adsManager ?: return

        adsManager.skip()

        if (adItem.ad?.isLinear == true) {
            adItem.ad = null
        }
    }

    /**
     * Binds this item into the error and event handlers; nothing here prevents adding them twice.
     */
    private fun attachAdItemListeners(adItem: AdItemController) {
        adItem.addAdErrorListener { notifyAdError(adItem, it) }
        adItem.addAdEventListener { handleAdEvent(adItem, it) }
    }

    override fun loadAd(adItem: AdItemController) {
        // Failed items are never queued; items still loading get listeners when they reach LOADED.
        if (adItem.loadState == AdLoadState.ERROR) return

        // NOT_LOADED items are queued without listeners.
        if (adItem.loadState == AdLoadState.LOADED) {
            attachAdItemListeners(adItem)
        } else if (adItem.loadState == AdLoadState.LOADING) {
            attachAdItemListenersWhenLoaded(adItem)
        }

        // playNextAd does nothing if another item is already current.
        enqueueAdItem(adItem)
        playNextAd()
    }

    /**
     * Covers an item still queued when loading ends; the listener removes itself after LOADED or
     * ERROR.
     */
    private fun attachAdItemListenersWhenLoaded(adItem: AdItemController) {
        adItem.addStateListener(object : AdStateListener {
            override fun onStateChanged(item: AdItemController, adItemStatus: AdLoadState) {
                if (adItemStatus != AdLoadState.LOADED && adItemStatus != AdLoadState.ERROR) return
                item.removeStateListener(this)
                // An item taken from the queue while loading gets its listeners through
                // adItemListener instead.
                if (adItemStatus == AdLoadState.LOADED && adItemQueue.contains(item)) {
                    attachAdItemListeners(item)
                }
            }
        })
    }

    /**
     * The queue is created without a capacity, so add succeeds; no caller uses the result.
     */
    private fun enqueueAdItem(adItem: AdItemController): Boolean {
        return adItemQueue.add(adItem)
    }

    /**
     * oldViewGroup is not used; if the item cannot start in the new container its break is
     * discarded, but it stays current.
     */
    override fun updateAdViewGroup(oldViewGroup: ViewGroup, newViewGroup: ViewGroup) {
        val adItem = currentAdItem ?: return
        if (!adItem.isReadyToStart(newViewGroup)) {
            discardCurrentAdBreak()
        }
    }

    /**
     * Only acts when an item with an ads manager is current; it suppresses the resume that the
     * discarded break would otherwise cause.
     */
    private fun onCastWaitingForDevice(event: PlayerEvent.CastWaitingForDevice) {
        val adItem = currentAdItem ?: return
        adItem.adsManager ?: return

        isResumeAllowed = false
        discardCurrentAdBreak()
    }

    private fun onPlay(event: PlayerEvent.Play) {
        // Ensure there are no active cast session before continuing.
        if (store.playbackState.connectionState.value.isConnectedOrConnecting()) {
            return
        }

        // Clearing the flag lets resumeContentIfNeeded emit play again for later breaks.
        playbackEnded = false
        // Play the next ad if there are any queued
        playNextAd()
    }

    private fun onPlaybackFinished(event: PlayerEvent.PlaybackFinished) {
        if (store.playbackState.connectionState.value.isConnectedOrConnecting()) {
            return
        }

        // Set before playNextAd, so finishing a post-roll will not restart content.
        playbackEnded = true
        playNextAd()
    }

    private fun notifyAdError(adItem: AdItemController, event: AdErrorEvent) {
        eventSender.emitAdError(
            createAdError(
                adItem.adItem,
                event.error,
                adItem.adBreak
            )
        )
    }

    /**
     * Copies the IMA error code and message into the player's AdError event along with the item
     * and break config.
     */
    private fun createAdError(adItem: AdItem, adError: AdError, adConfig: AdConfig?) =
        PlayerEvent.AdError(adItem, adError.errorCodeNumber, adError.message, adConfig)

    /**
     * adItem is the item whose listener fired, while several branches act on currentAdItem, which
     * can be a different item or null.
     */
    private fun handleAdEvent(adItem: AdItemController, event: AdEvent) {
        when (event.type) {
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                notifyAdBreakStart()
                // Paired with CONTENT_RESUME_REQUESTED, whose finishCurrentAdItem then emits
                // AdBreakFinished.
                pendingAdBreakFinish = true
            }
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                finishCurrentAdItem()
            }
            AdEvent.AdEventType.AD_BREAK_READY -> {
                // The re-enqueued item reaches checkAdCuePoints through playNextAd if it is
                // LOADED, where isAdBreakReady starts it.
                inAdBreak = false
                enqueueAdItem(adItem)
                playNextAd()
            }
            AdEvent.AdEventType.AD_BREAK_FETCH_ERROR -> {
                // Cleared first so isAd can turn false and finishCurrentAdItem can resume content.
                inAdBreak = false
                finishCurrentAdItem()
            }
            AdEvent.AdEventType.STARTED -> {
                // An ad that has just started is playing, so the next tap should pause it.
                adPaused = true
                val ad = event.ad
                setAdFromEvent(event)
                eventSender.releaseAdStart(ad.duration, ad.skipTimeOffset, currentAdItem)
            }
            AdEvent.AdEventType.COMPLETED -> {
                eventSender.emitAdFinished(currentAdItem)
                currentAdItem?.ad = null
            }
            AdEvent.AdEventType.SKIPPED -> {
                eventSender.emitAdSkipped(currentAdItem)
                currentAdItem?.ad = null
            }
            AdEvent.AdEventType.CLICKED -> {
                eventSender.emitAdClicked(currentAdItem?.ad?.clickThroughUrl)
            }
            AdEvent.AdEventType.TAPPED -> {
                toggleAdPause(adItem)
            }
            AdEvent.AdEventType.RESUMED -> {
                adPaused = true
            }
            AdEvent.AdEventType.PAUSED -> {
                adPaused = false
            }
            // Destroys this item's ads manager and nulls it; the item is not removed from the
            // queue here.
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                AdUtils.destroyAdItem(adItem)
            }
            AdEvent.AdEventType.MIDPOINT -> eventSender.emitAdQuartile(AdQuartile.MidPoint)
            AdEvent.AdEventType.FIRST_QUARTILE -> eventSender.emitAdQuartile(AdQuartile.FirstQuartile)
            AdEvent.AdEventType.THIRD_QUARTILE -> eventSender.emitAdQuartile(AdQuartile.ThirdQuartile)
            else -> {}
        }
    }

    private fun setAdFromEvent(event: AdEvent) {
        val sourceConfig = currentAdItem?.sourceConfig

        // Stores null when the event carries no ad.
        currentAdItem?.ad = event.ad?.convert(sourceConfig)
    }

    /**
     * Replaces any previously set observer.
     */
    fun setCallback(callback: AdBreakObserver) {
        this.callback = callback
    }
}
