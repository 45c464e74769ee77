/*
 * Runs ad playback alongside the main player. It listens to player lifecycle and ad-break events
 * on the emitter, builds the ad components on first need, and tears them down when the player goes
 * inactive or the controller is disposed. The components are an ad player, a view container, a
 * waterfall loader, a composite ad player and a scheduler. Ads from the config schedule and from
 * scheduleAd are wrapped in AdItemController and passed to the scheduler. Components that depend
 * on the ad view group are kept as observers, so a new view group reaches all of them.
 */
package com.bitmovin.player.ads

import android.content.Context
import android.view.ViewGroup
import com.bitmovin.player.PlayerWrapper
import com.bitmovin.player.VideoAdPlayerAdapter
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.PlaybackEngine
import com.bitmovin.player.core.PlaylistState
import com.bitmovin.player.core.state.PlayerStateStore2
import com.bitmovin.player.core.time.LatencyController
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.ItemFactoryKt.createItem

internal class AdController(
    private val scopeProvider: ScopeProvider,
    private val context: Context,
    private val store: PlayerStateStore2,
    private val eventEmitter: EventEmitter2,
    private val configService: PlaylistState,
    private val timeService: LatencyController,
    private val playbackService: PlaybackEngine,
    private val adPlaybackEventSender: QuartileAdListener,
) : AdPlayer, AdObserverHolder {

    /**
     * Factory used for the main-thread handler, the ad player and the ad container.
     */
    private val adUtils = createItem()
    /**
     * Turns loader request failures into AdError events, unwrapping the ad item from its
     * controller or passing null when there is none.
     */
    private val adErrorListener = object : AdRequestListener {
        override fun onAdRequested(adItem: AdItemController?, code: Int, message: String?, data: AdConfig?) {
            eventEmitter.emit(PlayerEvent.AdError(adItem?.adItem, code, message, data))
        }
    }

    /**
     * Receives every ad view group change; reset to empty on release so components from an earlier
     * initialization stop getting updates.
     */
    override var observers: List<AdViewGroupUpdater> = emptyList()

    /**
     * Changed only by Active and Inactive events; scheduleAd drops requests while this is false.
     */
    private var isPlayerActive = false
    private var adViewGroup: ViewGroup? = null
    /**
     * Set once by dispose; after that isAdsInitialized stays false and every event handler returns
     * early.
     */
    private var released = false

    /**
     * Non-null only while ads are initialized; it serves as the initialization marker and answers
     * the playback getters.
     */
    private var player: PlayerWrapper? = null
    /**
     * These lateinit fields are assigned together in initializeAds and read only after an
     * isAdsInitialized check, since reading them before the first initialization throws.
     */
    private lateinit var adLoader: AdsController
    private lateinit var adScheduler: AdBreakHandler
    private lateinit var adPlayer: AdPlayback
    private lateinit var adViewHandler: AdVideoContainer

    init {
        // dispose unregisters these same handlers.
        eventEmitter.on(::onPlayerActive)
        eventEmitter.on(::onPlayerInactive)
        eventEmitter.on(::onAdBreakStarted)
        eventEmitter.on(::onAdBreakFinished)
        eventEmitter.on(::onPlaybackFinished)
    }

    private fun createAdPlayers(player: PlayerWrapper): Map<AdSourceType, AdPlayback> {
        val players = mutableMapOf<AdSourceType, AdPlayback>()

        // The progressive player gets a main-thread handler; the IMA controller is also registered
        // as a view observer.
        val progressivePlayer =
            createAdPlayer(
                player,
                store,
                eventEmitter,
                timeService,
                playbackService,
                adUtils.createMainHandler(),
            )
        players[AdSourceType.Progressive] = progressivePlayer

        val adsLoader = createAdController(player, store, eventEmitter, timeService, playbackService)
        players[AdSourceType.Ima] = adsLoader
        addAdViewObserver(adsLoader)

        return players
    }

    private fun createAdLoaders(player: PlayerWrapper): Map<AdSourceType, AdsController> {
        val loaders = mutableMapOf<AdSourceType, AdsController>()

        loaders[AdSourceType.Progressive] = createAdRepository()

        // The IMA loader gets the view group current at creation; later changes reach it through
        // the observer list.
        val imaAdLoader = createAdsManager(
            scopeProvider,
            context,
            eventEmitter,
            configService,
            timeService,
            VideoAdPlayerAdapter(player),
            adViewGroup,
        )
        loaders[AdSourceType.Ima] = imaAdLoader
        addAdViewObserver(imaAdLoader)

        return loaders
    }

    /**
     * player is assigned last, so isAdsInitialized turns true only after every lateinit field is
     * set; repeated calls are no-ops.
     */
    private fun initializeAds() {
        if (isAdsInitialized()) {
            return
        }

        val adPlayer = adUtils.createPlayer(context)
        val adViewHandler = adUtils.createAdContainer(context, adPlayer, adViewGroup)
        addAdViewObserver(adViewHandler)
        this.adViewHandler = adViewHandler

        adLoader = WaterfallAdLoader(createAdLoaders(adPlayer))
            .apply { setRequestListener(adErrorListener) }
        val compositeAdPlayer = CompositeAdPlayer(createAdPlayers(adPlayer))
        this.adPlayer = compositeAdPlayer
        // The scheduler shares the same loader and composite player built above.
        adScheduler = AdScheduler3(
            store,
            eventEmitter,
            timeService,
            this.adLoader,
            compositeAdPlayer,
            adViewGroup,
        ).apply(::addAdViewObserver)

        adPlayer.addEventListener(adPlaybackEventSender)
        this.player = adPlayer
    }

    private fun isAdsInitialized(): Boolean {
        return !released && player != null
    }

    /**
     * Clearing player marks ads as uninitialized, so the next Active event rebuilds everything;
     * the view container is detached by moving it to a null group.
     */
    private fun releaseAds() {
        if (!isAdsInitialized()) {
            return
        }

        adLoader.release()
        adScheduler.release()
        adPlayer.release()

        player?.destroy()
        player = null

        adViewHandler.updateAdViewGroup(adViewGroup, null)
        adViewHandler.removeListeners()

        observers = emptyList()
    }

    private fun scheduleConfigAds() {
        val adScheduleEntries = configService.config.advertisingConfig.schedule
        // With an empty schedule nothing is initialized; with two entries, handleAdBreak runs
        // twice in schedule order.
        if (adScheduleEntries.isEmpty()) {
            return
        }

        initializeAds()

        val adBreaks = adScheduleEntries.map { AdItemController(it) }
        adBreaks.forEach { adScheduler.handleAdBreak(it) }
    }

    /**
     * Handlers are removed first so none run during teardown; released is set after releaseAds
     * because releaseAds returns early once released is true.
     */
    override fun dispose() {
        eventEmitter.off(::onPlayerActive)
        eventEmitter.off(::onPlayerInactive)
        eventEmitter.off(::onAdBreakStarted)
        eventEmitter.off(::onAdBreakFinished)
        eventEmitter.off(::onPlaybackFinished)
        releaseAds()
        released = true
    }

    override val currentTime: Double
        get() = player?.currentTime ?: 0.0

    override val duration: Double
        get() = player?.duration ?: -1.0

    override val isAd: Boolean
        get() = isAdsInitialized() && adPlayer.isAd

    override val isMuted: Boolean
        get() = player?.isMuted ?: false

    override val isPaused: Boolean
        get() = player?.isPaused ?: false

    override val isPlaying: Boolean
        get() = player?.isPlaying ?: false

    override var volume: Int
        get() = player?.volume ?: 0
        set(value) {
            player?.volume = value
        }

    override fun mute() {
        player?.mute()
    }

    override fun pause() {
        // pause, play and skipAd act on the composite player and need initialization; mute and
        // volume go through the nullable wrapper.
        if (!isAdsInitialized()) {
            return
        }

        adPlayer.pause()
    }

    override fun play() {
        if (!isAdsInitialized()) {
            return
        }

        adPlayer.play()
    }

    override fun scheduleAd(adItem: AdItem) {
        // Requests made while the player is inactive are dropped, not queued.
        if (!isPlayerActive) {
            return
        }

        initializeAds()

        val appEventAdItem = AdItemController(adItem)
        adScheduler.handleAdBreak(appEventAdItem)
    }

    override fun setAdViewGroup(viewGroup: ViewGroup?) {
        // Observers get both groups before the field changes, so the old value is the previous
        // one.
        notifyAdViewGroupChanged(adViewGroup, viewGroup)
        adViewGroup = viewGroup
    }

    override fun skipAd() {
        if (!isAdsInitialized()) {
            return
        }

        adPlayer.unload()
    }

    override fun unmute() {
        player?.unmute()
    }

    /**
     * Informs all registered observers that the ad view group changed.
     */
    fun notifyAdViewGroupChanged(oldViewGroup: ViewGroup?, newViewGroup: ViewGroup?) {
        observers.forEach { it.updateAdViewGroup(oldViewGroup, newViewGroup) }
    }

    private fun onPlayerActive(event: PlayerEvent.Active) {
        if (released) return
        isPlayerActive = true
        scheduleConfigAds()
    }

    private fun onPlayerInactive(event: PlayerEvent.Inactive) {
        if (released) return
        // Unlike dispose, this leaves released false, so a later Active event can initialize ads
        // again.
        isPlayerActive = false
        releaseAds()
    }

    private fun onAdBreakStarted(event: PlayerEvent.AdBreakStarted) {
        if (released) return
        // Play, Playing, Paused and TimeChanged events are filtered only between AdBreakStarted
        // and AdBreakFinished.
        eventEmitter.addFilter(::filterOutPlaybackEvents)
    }

    private fun onAdBreakFinished(event: PlayerEvent.AdBreakFinished) {
        if (released) return
        // The ad player wrapper is unloaded after each break, before playback events are let
        // through again.
        player?.unload()
        eventEmitter.removeFilter(::filterOutPlaybackEvents)
    }

    private fun onPlaybackFinished(event: PlayerEvent.PlaybackFinished) {
        if (released) return
        // Main content finishing tells the ad player that ads have stopped.
        player?.notifyAdStopped()
    }
}
