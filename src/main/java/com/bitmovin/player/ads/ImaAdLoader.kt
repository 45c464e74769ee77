/*
 * Sends IMA ad requests for scheduled ad items and routes the answers back. loadAdBreak marks the
 * item as loading, emits AdManifestLoad, builds a fresh AdsLoader with a display container for the
 * current ad view group, and requests ads on the scope. The shared listeners then either attach an
 * initialised AdsManager to the item and emit AdManifestLoaded, or pass the error to the request
 * listener. Each answer is counted, and once the count reaches the number of active loaders all
 * loaders are detached.
 */
package com.bitmovin.player.ads

import android.content.Context
import android.view.ViewGroup
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdTagType
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.PlaylistState
import com.bitmovin.player.core.time.LatencyController
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.secondsToTicks
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Requests ads from IMA. Each request gets a new AdsLoader, which is dropped once every pending
 * loader has had its loaded or error callback.
 */
internal class ImaAdLoader(
    scopeProvider: ScopeProvider,
    private val context: Context,
    private val eventEmitter: EventEmitter2,
    private val configService: PlaylistState,
    private val timeService: LatencyController,
    private val adPlayer: VideoAdPlayer,
    initAdContainer: ViewGroup?,
) : AdsController, AdViewGroupUpdater {

    private val scope = scopeProvider.createMainScope()

    private val adsLoadedListener = AdsLoader.AdsLoadedListener { e ->
        onAdsManagerLoaded(this@ImaAdLoader, e)
        // Loaders are detached once every pending loader has answered its one request. This also
        // clears adsLoader, so the next request builds a fresh loader.
        onLoaderAnswered()
    }

    /**
     * Errors count as answers too, so a failed request still lets the loaders be detached.
     */
    private val adErrorListener = AdErrorEvent.AdErrorListener { errorEvent ->
        onAdError(this@ImaAdLoader, errorEvent)
        onLoaderAnswered()
    }

    private var listener: AdRequestListener? = null
    /**
     * Passed to each request so IMA can poll content progress.
     */
    private val progressProvider: ContentProgressProvider = ContentProgressProvider {
        getProgressUpdate(this@ImaAdLoader)
    }

    private val sdkSettings = createSdkSettings()

    private var adsLoader: AdsLoader? = null

    /**
     * Holds every loader created since the last detach; answeredLoaders is compared against its
     * size.
     */
    private val activeLoaders = mutableListOf<AdsLoader>()

    private var answeredLoaders = 0

    private var adContainer: ViewGroup? = initAdContainer

    /**
     * Detaches the listeners from all loaders first, then cancels the scope so that launched
     * requests which have not yet run are dropped.
     */
    override fun release() {
        removeListeners()
        scope.cancel()
    }

    /**
     * Only the new container is kept. It affects display containers built by later requests, not
     * ones already created.
     */
    override fun updateAdViewGroup(oldContainer: ViewGroup?, newContainer: ViewGroup?) {
        this.adContainer = newContainer
    }

    override fun setRequestListener(listener: AdRequestListener?) {
        this.listener = listener
    }

    /**
     * The tag comes from the item's current sourceIndex. The item itself rides along as the user
     * request context so that the callbacks can find it.
     */
    override fun loadAdBreak(scheduledAdItem: AdItemController) {
        scheduledAdItem.loadState = AdLoadState.LOADING
        val adRequest = ImaSdkFactory.getInstance().createAdsRequest()
        val currentSourceIndex = scheduledAdItem.sourceIndex
        adRequest.adTagUrl = scheduledAdItem.adItem.sources[currentSourceIndex].tag
        adRequest.userRequestContext = AdsRequestUserContext(scheduledAdItem)
        adRequest.contentProgressProvider = progressProvider
        // Sets an 8000 ms limit for loading the VAST response.
        adRequest.setVastLoadTimeout(LOAD_VAST_MODEL_TIMEOUT)

        // Order matters here. AdManifestLoad is emitted before the loader exists, and started is
        // read from the same container that createLoader just used, so a null container gives an
        // audio-only request with started set to false.
        scope.launch {
            attachScheduledAd(scheduledAdItem, eventEmitter)
            createLoader()
            scheduledAdItem.started = adContainer != null
            adsLoader?.requestAds(adRequest)
            getLogger().b("Requested ad: ${adRequest.adTagUrl}")
        }
    }

    private fun createDisplayContainer(): AdDisplayContainer {
        // Uses the ad view group when one is set, and otherwise falls back to an audio-only
        // container.
        val container = adContainer?.let { ImaSdkFactory.createAdDisplayContainer(it, adPlayer) }
            ?: ImaSdkFactory.createAudioAdDisplayContainer(context, adPlayer)

        configService.config.advertisingConfig.companionAdContainers?.let {
            container.setCompanionSlots(it.toCompanionSlots())
        }

        return container
    }

    /**
     * Resets all loader bookkeeping, so the next createLoader starts a new round from zero.
     */
    private fun removeListeners() {
        activeLoaders.forEach {
            it.removeAdErrorListener(adErrorListener)
            it.removeAdsLoadedListener(adsLoadedListener)
        }
        activeLoaders.clear()
        answeredLoaders = 0

        adsLoader = null
    }

    /**
     * With two loaders active, the first answer brings the count to 1 and nothing happens; the
     * second brings it to 2 and detaches both.
     */
    private fun onLoaderAnswered() {
        answeredLoaders++
        if (answeredLoaders >= activeLoaders.size) {
            removeListeners()
        }
    }

    /**
     * The config callback runs first, so the four fixed values set after it override whatever it
     * set for those fields. Setting autoPlayAdBreaks to false leaves starting ad breaks to the
     * player.
     */
    private fun createSdkSettings(): ImaSdkSettings =
        ImaSdkFactory.getInstance().createImaSdkSettings().apply {
            configService.config.advertisingConfig.beforeInitialization?.beforeInitialization(this)
            playerType = "bitmovin-player-android"
            playerVersion = "3.9.0"
            autoPlayAdBreaks = false
            isDebugMode = false
        }

    /**
     * Each call adds a loader to activeLoaders and points adsLoader at it, replacing any earlier
     * loader that is still waiting for an answer.
     */
    private fun createLoader() {
        adsLoader = ImaSdkFactory.getInstance()
            .createAdsLoader(context, sdkSettings, createDisplayContainer())
            .also { loader ->
                loader.addAdErrorListener(adErrorListener)
                loader.addAdsLoadedListener(adsLoadedListener)
                activeLoaders.add(loader)
            }
    }

    private fun notifyAdsManagerAvailable(adsManager: AdsManager) {
        configService.config.advertisingConfig.adsManagerAvailableCallback?.onAdsManagerAvailable(adsManager)
    }

    private companion object {
        const val LOAD_VAST_MODEL_TIMEOUT = 8000f

        fun onAdsManagerLoaded(adLoader: ImaAdLoader, adsManagerLoadedEvent: AdsManagerLoadedEvent) {
            // The cast assumes the context set in loadAdBreak. The timestamp is the difference
            // between the current milliseconds and the context's timestamp.
            val userContext = adsManagerLoadedEvent.userRequestContext as AdsRequestUserContext
            val scheduledAdItem = userContext.ad
            val timestamp = (System.currentTimeMillis() - userContext.timestamp)
            val adsManager = adsManagerLoadedEvent.adsManager

            // The config callback sees the manager before it is initialised and attached to the
            // item.
            adLoader.notifyAdsManagerAvailable(adsManager)

            adsManager.init(getRenderingSettings())
            scheduledAdItem.setAdsManager(adsManager)
            // Without cue points the item gets a single VAST break at the content duration: 120.0
            // when the duration is 120.0, and 0.0 when it is -1.0. Otherwise the config is tagged
            // VMAP and adBreak is left as it was.
            if (scheduledAdItem.hasNoCuePoints) {
                val adBreakStart = adLoader.timeService.duration
                    .takeIf { it != -1.0 }
                    ?: 0.0
                val adBreak = AdBreakImpl(scheduledAdItem, position = adBreakStart, tagType = AdTagType.Vast)

                scheduledAdItem.adConfig = adBreak
                scheduledAdItem.adBreak = adBreak
            } else {
                scheduledAdItem.adConfig = DefaultImaAdBreakConfig(
                    scheduledAdItem,
                    AdTagType.Vmap,
                )
            }
            adLoader.eventEmitter.emit(
                PlayerEvent.AdManifestLoaded(
                    scheduledAdItem.adConfig,
                    scheduledAdItem.adBreak,
                    timestamp,
                ),
            )
            getLogger().b("loaded ad: ${scheduledAdItem.adItem.sources[scheduledAdItem.sourceIndex].tag}")
            scheduledAdItem.loadState = AdLoadState.LOADED
        }

        fun onAdError(adLoader: ImaAdLoader, errorEvent: AdErrorEvent) {
            var scheduledAdItem: AdItemController? = null
            var adConfig: AdConfig? = null
            // A request without user context reports a null item and a null config to the
            // listener.
            errorEvent.userRequestContext?.let {
                scheduledAdItem = (errorEvent.userRequestContext as AdsRequestUserContext).ad
                adConfig = DefaultImaAdBreakConfig(
                    (errorEvent.userRequestContext as AdsRequestUserContext).ad,
                    AdTagType.Unknown,
                )
            }

            adLoader.listener?.onAdRequested(
                adItem = scheduledAdItem,
                errorCode = errorEvent.error.errorCodeNumber,
                errorMessage = errorEvent.error.message,
                adConfig = adConfig,
            )
        }

        /**
         * Invoked by the Ads Loader to get an update of the content's current progress.
         *
         * @return the current progress update
         */
        fun getProgressUpdate(adLoader: ImaAdLoader): VideoProgressUpdate {
            val duration: Double = adLoader.timeService.duration
            val currentTime: Double = adLoader.timeService.currentTime

            // A duration of -1.0 is reported as not ready; otherwise both values in seconds are
            // converted with secondsToTicks.
            return if (duration == -1.0) {
                VideoProgressUpdate.VIDEO_TIME_NOT_READY
            } else {
                VideoProgressUpdate(
                    secondsToTicks(currentTime),
                    secondsToTicks(duration),
                )
            }
        }
    }
}
