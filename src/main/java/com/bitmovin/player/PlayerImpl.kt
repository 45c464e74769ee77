/*
 * Wraps a local player and an optional remote cast player behind one player interface, sending
 * each call to the right one. Two private selectors choose the target: currentPlayer follows only
 * isCasting, while activeOrTransitioningPlayer also switches to the remote player while a cast
 * connection is still being set up. Loading registers the sources and per-source error listeners,
 * loads both players, then starts a playback session in the state store and emits Active. Player
 * and source error events are handled on the main handler by unloading, and license errors also
 * tear the player down. After dispose sets isDestroyed, most calls return early and both selectors
 * yield null.
 */
package com.bitmovin.player

import android.os.Handler
import android.view.Surface
import android.view.SurfaceHolder
import android.view.ViewGroup
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.buffer.BufferApi
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.exception.EmptyPlaylistException
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.casting.CastPlaybackController
import com.bitmovin.player.core.InternalSource
import com.bitmovin.player.core.PlaybackProcessingService
import com.bitmovin.player.core.PlaylistState
import com.bitmovin.player.core.RemotePlayer
import com.bitmovin.player.core.SourceRegistry
import com.bitmovin.player.core.SourceStore
import com.bitmovin.player.core.license.LicenseController
import com.bitmovin.player.core.settings.SettingsModule
import com.bitmovin.player.core.state.PlayerSessionAction
import com.bitmovin.player.core.state.PlayerStateStore2
import com.bitmovin.player.core.state.connection.ConnectionState
import com.bitmovin.player.core.state.connection.PlaybackSession
import com.bitmovin.player.core.state.playback.isPlaybackActive
import com.bitmovin.player.buffer.BufferTargetController
import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.deficiency.exception.DeficiencyException
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.di.PlayerComponent5
import com.bitmovin.player.factory.DelegatingLowLatencyApi
import com.bitmovin.player.metadata.HlsMetadataComponent
import com.bitmovin.player.playlist.ActivePlayerPlaylist
import com.bitmovin.player.playlist.Playlist
import com.bitmovin.player.playlist.PlaylistTransitionListener
import com.bitmovin.player.vr.CastAwareVrApi
import kotlin.reflect.KClass

/**
 * remotePlayer and castSession are vars because releaseRemote sets them to null on dispose; the
 * lowLatency and vr wrappers read remotePlayer through a property reference, so they see that
 * change.
 */
internal class PlayerImpl(
    private val playerConfig: PlayerConfig,
    private val mainHandler: Handler,
    private val eventEmitter: EventEmitter2,
    private val store: PlayerStateStore2,
    private val sourceProvider: SourceRegistry,
    private val configService: PlaylistState,
    private val deficiencyService: DeficiencyService,
    private val mediaController: LicenseController?,
    private val bufferController: SettingsModule?,
    private val sourceRegistry: SourceStore,
    private val playbackProcessingService: PlaybackProcessingService,
    private val metadataService: HlsMetadataComponent,
    private val localPlayer: com.bitmovin.player.core.PlayerImpl,
    private val playlistTransitioningService: PlaylistTransitionListener,
    private val bufferTargetLevelService: BufferTargetController,
    override val buffer: BufferApi,
    private var remotePlayer: RemotePlayer?,
    private var castSession: CastPlaybackController?,
) : Player {

    /**
     * Set only in dispose and never cleared, so a disposed instance cannot be reused; most public
     * members check it first.
     */
    private var isDestroyed: Boolean = false
    /**
     * Keyed by source id so unregisterSourceListeners can pass the same lambda instance to off
     * that was passed to on; a second registration for the same id replaces the stored listener.
     */
    private val sourceErrorListeners: MutableMap<String, (SourceEvent.Error) -> Unit> = mutableMapOf()
    /**
     * Only written by setPlayerComponent.
     */
    private var playerComponent: PlayerComponent5? = null
    /**
     * Gets a function reference rather than a player, so the playlist resolves the active or
     * transitioning player at each call and gets null after dispose.
     */
    private val playlistImpl: Playlist = ActivePlayerPlaylist(
        sourceProvider,
        this::activeOrTransitioningPlayer,
    )
    /**
     * Property references let this wrapper read the current remote player, casting state and
     * destroyed flag at each call instead of copies taken at construction.
     */
    private val lowLatencyApi: LowLatencyApi = DelegatingLowLatencyApi(
        localPlayer,
        this::remotePlayer,
        this::isDestroyed,
        this::isCasting,
    )
    private val vrApi: VrApi = CastAwareVrApi(
        localPlayer,
        this::remotePlayer,
        this::isDestroyed,
        this::isCasting,
    )

    /**
     * Both player-level and source-level error events go to onError; the license controller, when
     * present, is refreshed once at construction.
     */
    init {
        eventEmitter.on(PlayerEvent.Error::class, ::onError)
        eventEmitter.on(SourceEvent.Error::class, ::onError)
        mediaController?.refresh()
    }

    /**
     * Autoplay starts only the local player, and is skipped while casting or connecting to a cast
     * device, since then the remote side owns playback.
     */
    private fun autoplayIfNeeded() {
        if (config.playbackConfig.isAutoplayEnabled && !isRemotePlaybackActive && !isDestroyed) {
            localPlayer.play()
        }
    }

    /**
     * Called only from dispose, after the players and sources are released.
     */
    private fun disposeServices() {
        bufferTargetLevelService.dispose()
        bufferController?.dispose()
        mediaController?.dispose()
        playbackProcessingService.dispose()
        metadataService.dispose()
        playlistTransitioningService.dispose()
    }

    override fun castStop() {
        if (isDestroyed) return

        remotePlayer?.castStop()
    }

    override fun castVideo() {
        if (isDestroyed) return

        remotePlayer?.castVideo()
    }

    /**
     * destroy and the private dispose are the same teardown; a second call does nothing.
     */
    override fun destroy() = dispose()

    /**
     * Read-only media getters go through currentPlayer, so they return null, an empty list or a
     * fallback number once destroyed.
     */
    override val audio: AudioTrack?
        get() {
            return currentPlayer?.audio
        }

    override val audioQuality: AudioQuality?
        get() {
            return currentPlayer?.audioQuality
        }

    override val availableAudio: List<AudioTrack>
        get() {
            return currentPlayer?.availableAudio ?: emptyList()
        }

    override val availableAudioQualities: List<AudioQuality>
        get() {
            return currentPlayer?.availableAudioQualities ?: emptyList()
        }

    override val availableSubtitles: List<SubtitleTrack>
        get() {
            return currentPlayer?.availableSubtitles ?: emptyList()
        }

    override val availableVideoQualities: List<VideoQuality>
        get() {
            return currentPlayer?.availableVideoQualities ?: emptyList()
        }

    /**
     * After dispose this returns the config given to the constructor rather than asking the
     * playlist state service.
     */
    override val config: PlayerConfig
        get() {
            if (isDestroyed) return playerConfig

            return configService.config
        }

    override val currentTime: Double
        get() {
            return currentPlayer?.currentTime ?: 0.0
        }

    override val currentVideoFrameRate: Float
        get() {
            return currentPlayer?.currentVideoFrameRate ?: 0.0f
        }

    override val droppedVideoFrames: Int
        get() {
            return currentPlayer?.droppedVideoFrames ?: 0
        }

    /**
     * -1.0 is the duration reported when there is no player, for example after dispose.
     */
    override val duration: Double
        get() {
            return currentPlayer?.duration ?: -1.0
        }

    override val lowLatency: LowLatencyApi
        get() = lowLatencyApi

    /**
     * Negative infinity is returned when no player is available, matching timeShift below.
     */
    override val maxTimeShift: Double
        get() {
            return currentPlayer?.maxTimeShift ?: Double.NEGATIVE_INFINITY
        }

    override val playbackAudioData: AudioQuality?
        get() {
            return currentPlayer?.playbackAudioData
        }

    /**
     * The setter writes the speed to both players, so the speed stays the same when playback moves
     * between local and remote.
     */
    override var playbackSpeed: Float
        get() {
            return currentPlayer?.playbackSpeed ?: 1f
        }
        set(playbackSpeed) {
            if (isDestroyed) return

            remotePlayer?.playbackSpeed = playbackSpeed
            localPlayer.playbackSpeed = playbackSpeed
        }

    override val playbackVideoData: VideoQuality?
        get() {
            return currentPlayer?.playbackVideoData
        }

    override val subtitle: SubtitleTrack?
        get() {
            return currentPlayer?.subtitle
        }

    /**
     * Uses the default source from the registry and does not check isDestroyed.
     */
    override fun getThumbnail(time: Double): Thumbnail? {
        return source?.getThumbnail(time)
    }

    override val timeShift: Double
        get() {
            return currentPlayer?.timeShift ?: Double.NEGATIVE_INFINITY
        }

    override val videoQuality: VideoQuality?
        get() {
            return currentPlayer?.videoQuality
        }

    /**
     * Int.MIN_VALUE is reported when there is no player; setting the volume after dispose does
     * nothing.
     */
    override var volume: Int
        get() {
            return activeOrTransitioningPlayer?.volume ?: Int.MIN_VALUE
        }
        set(volume) {
            activeOrTransitioningPlayer?.setVolume(volume)
        }

    override val vr: VrApi
        get() = vrApi

    override val isAd: Boolean
        get() {
            return currentPlayer?.isAd ?: false
        }

    override val isCastAvailable: Boolean
        get() {
            return !isDestroyed && remotePlayer?.isCastAvailable == true
        }

    override val isCasting: Boolean
        get() {
            return !isDestroyed && remotePlayer?.isCasting == true
        }

    /**
     * Only the local player is asked, even while casting.
     */
    override val isLive: Boolean
        get() {
            return !isDestroyed && localPlayer.isLive
        }

    override val isMuted: Boolean
        get() {
            return activeOrTransitioningPlayer?.isMuted ?: false
        }

    override val isPaused: Boolean
        get() {
            return activeOrTransitioningPlayer?.isPaused ?: false
        }

    override val isPlaying: Boolean
        get() {
            return activeOrTransitioningPlayer?.isPlaying ?: false
        }

    override val isStalled: Boolean
        get() {
            return currentPlayer?.isStalled ?: false
        }

    override val playlist: Playlist
        get() = playlistImpl

    /**
     * Not gated by isDestroyed; after dispose it still returns whatever default source the
     * registry reports.
     */
    override val source: InternalSource?
        get() {
            return sourceProvider.defaultSource
        }

    override fun load(source: Source) {
        if (isDestroyed) return

        load(PlaylistConfig(listOf(source)))
    }

    override fun load(sourceConfig: SourceConfig) {
        if (isDestroyed) return

        load(PlaylistConfig(listOf(Source.create(sourceConfig))))
    }

    /**
     * Validation comes before any state change, so an empty playlist throws without unloading the
     * current session.
     */
    override fun load(playlistConfig: PlaylistConfig) {
        if (isDestroyed) return

        if (playlistConfig.sources.isEmpty()) {
            throw EmptyPlaylistException()
        }

        // An existing playback session is unloaded first, so the old sources' listeners are
        // removed before the new ones are registered.
        if (store.session.playbackSession.value != null) {
            unload()
        }

        configService.playlistOptions = playlistConfig.options
        sourceRegistry.setSources(playlistConfig.toSourceList())
        registerSourceListeners(playlistConfig.toSourceList())

        // Deficiency errors are reported and the playback session is started anyway
        runCatching {
            localPlayer.load(playlistConfig)
            remotePlayer?.load(playlistConfig)
        }.recover { error ->
            handleLoadError(error)
        }.onSuccess {
            store.dispatch(PlayerSessionAction.StartPlaybackSession(PlaybackSession()))
            eventEmitter.emit(PlayerEvent.Active())
            autoplayIfNeeded()
        }
    }

    override fun mute() {
        activeOrTransitioningPlayer?.mute()
    }

    // Events
    override fun <E : Event> next(eventClass: KClass<E>, action: (E) -> Unit) {
        if (isDestroyed) return

        eventEmitter.next(eventClass, action)
    }

    override fun <E : Event> off(action: (E) -> Unit) {
        if (isDestroyed) return
        eventEmitter.off(action)
    }

    override fun <E : Event> off(eventClass: KClass<E>, action: (E) -> Unit) {
        if (isDestroyed) return
        eventEmitter.off(eventClass, action)
    }

    /**
     * The app is marked as in the foreground and a paused ad on the local player is resumed.
     */
    override fun onResume() {
        if (isDestroyed) return

        store.dispatch(PlayerSessionAction.SetAppInBackground(false))

        localPlayer.playIfAd()
    }

    override fun onStart() {
        if (isDestroyed) return

        store.dispatch(PlayerSessionAction.SetAppInBackground(false))
    }

    /**
     * Local playback is paused when the app goes to the background if it is active and no remote
     * connection exists, or if an ad is showing. Example: with playback active and remote
     * Connected, nothing is paused.
     */
    override fun onStop() {
        if (isDestroyed) return

        store.dispatch(PlayerSessionAction.SetAppInBackground(true))

        if ((store.connection.playback.value.isPlaybackActive()
            && store.session.remoteConnection.value == ConnectionState.Disconnected)
            || localPlayer.isAd
        ) {
            localPlayer.pause()
        }
    }

    /**
     * Backgrounding is handled in onStop, so onPause has nothing to do.
     */
    override fun onPause() = Unit

    override fun <E : Event> on(eventClass: KClass<E>, action: (E) -> Unit) {
        if (isDestroyed) return

        eventEmitter.subscribe(eventClass, action)
    }

    override fun pause() {
        activeOrTransitioningPlayer?.pause()
    }

    override fun play() {
        activeOrTransitioningPlayer?.play()
    }

    override fun preload() {
        if (isDestroyed) return

        localPlayer.preload()
    }

    /**
     * The local player always drops the track; the remote player is told as well only while
     * casting.
     */
    override fun removeSubtitle(trackId: String) {
        if (isDestroyed) return

        if (isCasting) {
            remotePlayer?.removeSubtitle(trackId)
        }
        localPlayer.removeSubtitle(trackId)
    }

    override fun scheduleAd(adItem: AdItem) {
        currentPlayer?.scheduleAd(adItem)
    }

    override fun seek(time: Double) {
        activeOrTransitioningPlayer?.seek(time)
    }

    override fun setAdViewGroup(adViewGroup: ViewGroup?) {
        if (isDestroyed) return

        localPlayer.setAdViewGroup(adViewGroup)
    }

    override fun setAudio(trackId: String) {
        currentPlayer?.setAudio(trackId)
    }

    override fun setAudioQuality(audioQualityId: String) {
        currentPlayer?.setAudioQuality(audioQualityId)
    }

    /**
     * Same pattern as removeSubtitle: the remote player gets the limit only while casting, and the
     * local player always gets it.
     */
    override fun setMaxSelectableVideoBitrate(maxSelectableVideoBitrate: Int) {
        if (isDestroyed) return

        if (isCasting) {
            remotePlayer?.setMaxSelectableVideoBitrate(maxSelectableVideoBitrate)
        }
        localPlayer.setMaxVideoBitrate2(maxSelectableVideoBitrate)
    }

    override fun setSubtitle(trackId: String?) {
        currentPlayer?.setSubtitle(trackId)
    }

    override fun setSurface(surface: Surface?) {
        if (isDestroyed) return

        localPlayer.setSurface(surface)
    }

    override fun setSurface(surface: SurfaceHolder?) {
        if (isDestroyed) return

        localPlayer.setSurfaceHolder(surface)
    }

    override fun setVideoQuality(videoQualityId: String) {
        currentPlayer?.setVideoQuality(videoQualityId)
    }

    override fun skipAd() {
        currentPlayer?.skipAd()
    }

    override fun timeShift(offset: Double) {
        currentPlayer?.timeShift(offset)
    }

    /**
     * sourceProvider.sources is read once, so the same list is used to drop the listeners and then
     * the sources. The order is: detach listeners, remove sources, reset the players, reset the
     * session state, then emit Inactive.
     */
    override fun unload() {
        if (isDestroyed) return

        val sources = sourceProvider.sources

        unregisterSourceListeners(sources)
        sourceRegistry.removeSources(sources)

        localPlayer.resetPlayer()
        remotePlayer?.unload()
        store.dispatch(PlayerSessionAction.Reset)
        eventEmitter.emit(PlayerEvent.Inactive())
    }

    override fun unmute() {
        activeOrTransitioningPlayer?.unmute()
    }

    /**
     * Example: while a cast connection is being set up, isCasting is false but isConnectingToCast
     * is true. This selector then returns the remote player, so play, pause and seek already go to
     * the remote side, while currentPlayer still returns the local one.
     */
    private val activeOrTransitioningPlayer: PlaybackApi?
        get() = when {
            isDestroyed -> null
            isRemotePlaybackActive -> remotePlayer
            else -> localPlayer
        }

    /**
     * Follows only isCasting; used for track, quality, ad and timing members.
     */
    private val currentPlayer: PlaybackApi?
        get() = when {
            isDestroyed -> null
            isCasting -> remotePlayer
            else -> localPlayer
        }

    /**
     * False when there is no remote player.
     */
    private val isRemotePlaybackActive: Boolean
        get() = remotePlayer?.let {
            it.isCasting || it.isConnectingToCast()
        } ?: false

    /**
     * Posting moves error handling onto the main handler's thread and out of the emitter callback,
     * so unload and dispose do not run inside event dispatch.
     */
    private fun onError(event: ErrorEvent) {
        mainHandler.post {
            handleErrorEvent(event)
        }
    }

    /**
     * Every error unloads first. unload returns early if the player is already destroyed.
     */
    private fun handleErrorEvent(event: ErrorEvent) {
        unload()

        // License failures make the player unusable
        when (event.code) {
            // For these two license codes, destroy runs dispose, which sets isDestroyed, so the
            // following check sees true after it.
            PlayerErrorCode.LicenseAuthenticationFailed,
            PlayerErrorCode.LicenseKeyNotFound -> {
                destroy()
                if (!isDestroyed) {
                    dispose()
                }
            }
            else -> {}
        }
    }

    /**
     * Both deficiency kinds become error events through the deficiency service; any other
     * throwable is rethrown to load's caller.
     */
    private fun handleLoadError(error: Throwable) {
        when (error) {
            is DeficiencyException.PlayerErrorException ->
                deficiencyService.emitErrorEvent(error.errorEvent)

            is DeficiencyException.SourceErrorException ->
                deficiencyService.emitErrorEvent(error.errorEvent)

            else -> throw error
        }
    }

    /**
     * Each listener is stored by source id before it is attached to that source's own emitter.
     */
    private fun registerSourceListeners(sources: List<InternalSource>) = sources.forEach {
        createSourceErrorHandler(it).also { listener ->
            sourceErrorListeners[it.id] = listener
            it.eventEmitter.on(SourceEvent.Error::class, listener)
        }
    }

    /**
     * remove returns null for ids that were never registered, so off is skipped for them.
     */
    private fun unregisterSourceListeners(sources: List<InternalSource>) = sources.forEach {
        sourceErrorListeners
            .remove(it.id)
            ?.let { listener ->
                it.eventEmitter.off(listener)
            }
    }

    /**
     * Errors from a source whose isActive is false are forwarded to onError; this listener does
     * not forward errors from an active source.
     */
    private fun createSourceErrorHandler(
        source: InternalSource,
    ): (SourceEvent.Error) -> Unit = { event ->
        if (!source.isActive) onError(event)
    }

    /**
     * The flag is set first, so calls made during teardown, including a repeated dispose, return
     * early. Destroy is emitted before the local player, remote player, sources and services are
     * released.
     */
    private fun dispose() {
        if (isDestroyed) return

        isDestroyed = true
        store.dispatch(PlayerSessionAction.SetDestroyed)
        eventEmitter.emit(PlayerEvent.Destroy())
        localPlayer.dispose()
        releaseRemote()
        val sources = sourceProvider.sources
        unregisterSourceListeners(sources)
        sourceRegistry.removeSources(sources)
        disposeServices()
    }

    /**
     * Stores the component and passes it to the source store as the owner of the player.
     */
    fun setPlayerComponent(playerComponent: PlayerComponent5) {
        this.playerComponent = playerComponent
        sourceRegistry.setPlayerOwner(playerComponent)
    }

    /**
     * Each remote object is destroyed and then set to null, so later remotePlayer?. calls, and the
     * wrappers reading remotePlayer, do nothing.
     */
    private fun releaseRemote() {
        remotePlayer?.destroy()
        remotePlayer = null
        castSession?.destroy()
        castSession = null
    }
}
