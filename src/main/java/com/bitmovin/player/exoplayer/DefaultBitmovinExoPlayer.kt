/*
 * Wraps an ExoPlayer SimpleExoPlayer built with the given track selector, load control, bandwidth
 * meter and a custom renderers factory, and forwards engine calls to it. Most calls run
 * synchronously on the player's application thread through runOnAppThread. Listeners are kept in
 * immutable sets that are replaced on each add or remove. This lets release detach exactly the
 * registered ones before clearing them. Media source event listeners are attached to every source
 * in the current playlist and moved over when the playlist is replaced. Metadata and render-frame
 * callbacks are fanned out by lambdas handed to the renderers factory.
 */
package com.bitmovin.player.exoplayer

import android.content.Context
import android.os.Handler
import android.view.Surface
import android.view.SurfaceHolder

import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.api.TweaksConfig
import com.bitmovin.player.core.PlaylistState
import com.bitmovin.player.metadata.TimedMetadataListener
import com.bitmovin.player.renderer.CustomRenderersFactory
import com.bitmovin.player.trackselection.AdaptiveTrackSelector
import com.bitmovin.player.exoplayer.upstream.BandwidthMeter
import com.bitmovin.player.util.PlayerComponentFactory
import com.bitmovin.player.util.ItemFactoryKt.createItem

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.runBlocking

import com.google.android.exoplayer2.metadata.Metadata

internal class DefaultBitmovinExoPlayer(
    context: Context,
    private val mainHandler: Handler,
    private val trackSelector: AdaptiveTrackSelector,
    private var loadControl: BufferingLoadControl,
    bandwidthMeter: BandwidthMeter,
    configService: PlaylistState
) : PlayerEngine {
    private val tweaksConfig: TweaksConfig = configService.config.tweaksConfig
    /**
     * A lambda rather than a Boolean, so the tweak is read each time the renderers call it, not
     * once at construction.
     */
    private val ttmlRegionWorkaroundCheck: () -> Boolean =
        { tweaksConfig.shouldApplyTtmlRegionWorkaround }
    private val devicesRequiringSurfaceWorkaround: List<DeviceDescription> =
        tweaksConfig.devicesThatRequireSurfaceWorkaround

    private val dependencyCreator: PlayerComponentFactory = createItem()
    /**
     * Lazy because simpleExoPlayer is initialized further down. Reading its looper here eagerly
     * would hit the field before it is assigned; the first use is in init, after the player is
     * built.
     */
    private val appThreadDispatcher: MainCoroutineDispatcher by lazy {
        dependencyCreator.createDispatcher(simpleExoPlayer.applicationLooper, "ExoPlayer app thread dispatcher")
    }

    /**
     * Each set is replaced rather than mutated, so a loop over it always sees a stable snapshot.
     * Adding an existing listener twice leaves a single entry.
     */
    private var analyticsListeners: Set<AnalyticsListener> = emptySet()
    private var metadataCallbacks: Set<TimedMetadataListener> = emptySet()
    private var mediaSourceEventListeners: Set<MediaSourceEventListener> = emptySet()
    private var playerListeners: Set<Player.Listener> = emptySet()

    /**
     * Mirrors the list last passed to setMediaSources, so media source listeners can be attached
     * to and detached from each source.
     */
    private val mediaSources: MutableList<MediaSource> = ArrayList()

    /**
     * Invoked by the renderers for decoded metadata and passed on to every registered callback;
     * with no callbacks it does nothing.
     */
    private val metadataHandler: (Metadata, Double) -> Unit = { metadata, presentationTimeUs ->
        for (metadataCallback in metadataCallbacks) {
            metadataCallback.onTimedMetadata(metadata, presentationTimeUs)
        }

    }

    /**
     * Blocks run on each rendered frame through renderFrameHandler. They are matched by equality
     * in the set, so removing one needs the same lambda instance that was added.
     */
    private var renderFrameBlocks = emptySet<() -> Unit>()
    private val renderFrameHandler: () -> Unit = {
        for (renderFrameBlock in renderFrameBlocks) renderFrameBlock()
    }

    private var surface: Surface? = null
    private var surfaceHolder: SurfaceHolder? = null
    private var released = false

    /**
     * Must be declared before simpleExoPlayer, whose builder reads it during initialization.
     */
    private val renderersFactory: CustomRenderersFactory = CustomRenderersFactory(
        context,
        metadataHandler,
        renderFrameHandler,
        ttmlRegionWorkaroundCheck,
        devicesRequiringSurfaceWorkaround
    )

    /**
     * With lazy preparation off, every source in the playlist is prepared as soon as it is set,
     * rather than when playback reaches it.
     */
    private val simpleExoPlayer: SimpleExoPlayer =
        dependencyCreator.createExoPlayerBuilder(context, renderersFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .setBandwidthMeter(bandwidthMeter)
            .setUseLazyPreparation(false)
            .build()

    init {
        addListeners()
        when {
            surface != null -> runOnAppThread {
                simpleExoPlayer.setVideoSurface(surface)
            }
            surfaceHolder != null -> runOnAppThread {
                simpleExoPlayer.setVideoSurfaceHolder(surfaceHolder)
            }
        }
        // These go through this class's own setters, so each runs on the app thread and the volume
        // passes through the clamp.
        setPlaybackParameters(PlaybackParameters.DEFAULT)
        setVolume(1.0f)
        setPlayWhenReady(false)
        setTrackSelectionParameters(TrackSelectionParameters.DEFAULT_WITHOUT_CONTEXT)
    }

    /**
     * Registers every tracked analytics and player listener on the player; removeListeners undoes
     * the same pairs.
     */
    private fun addListeners() {
        for (listener in analyticsListeners) simpleExoPlayer.addAnalyticsListener(listener)
        for (listener in playerListeners) simpleExoPlayer.addListener(listener)
    }

    /**
     * Registers each listener on each source, with events delivered through mainHandler; 2
     * listeners and 3 sources give 6 registrations.
     */
    private fun addMediaSourceListeners() {
        mediaSourceEventListeners.forEach { listener ->
            mediaSources.forEach { mediaSource ->
                mediaSource.addEventListener(mainHandler, listener)
            }
        }
    }

    /**
     * Only empties the sets and does not detach anything, so it must run after the listeners have
     * been removed from the player and sources.
     */
    private fun clearListeners() {
        analyticsListeners = emptySet()
        metadataCallbacks = emptySet()
        mediaSourceEventListeners = emptySet()
        playerListeners = emptySet()
    }

    /**
     * Detaching has to happen while the sets are still filled; release clears them only
     * afterwards, otherwise the removal loops would find nothing to remove.
     */
    private fun releaseOnAppThread() {
        removeMediaSourceListeners()
        removeListeners()
        runOnAppThread(simpleExoPlayer::release)
    }

    private fun removeListeners() {
        for (listener in analyticsListeners) simpleExoPlayer.removeAnalyticsListener(listener)
        for (listener in playerListeners) simpleExoPlayer.removeListener(listener)
    }

    private fun removeMediaSourceListeners() {
        mediaSourceEventListeners.forEach { listener ->
            mediaSources.forEach { mediaSource ->
                mediaSource.removeEventListener(listener)
            }
        }
    }

    // Runs the block synchronously on the player's application thread.
    private fun <T> runOnAppThread(block: () -> T): T {
        // The immediate dispatcher runs the block in place when the caller is already on the app
        // thread, so nested calls such as stop calling setPlayWhenReady do not block waiting for
        // the same thread they occupy. From any other thread, the caller waits until the block has
        // run there.
        return runBlocking(appThreadDispatcher.immediate) {
            block()
        }
    }

    override fun getDuration(): Long {
        return runOnAppThread(simpleExoPlayer::getDuration)
    }

    /**
     * Read directly on the calling thread, without the app-thread hop used by most other getters.
     */
    override fun getVideoRenderer(): Format? {
        return simpleExoPlayer.videoFormat
    }

    override fun getPlaybackState(): Int {
        return runOnAppThread(simpleExoPlayer::getPlaybackState)
    }

    override fun getRepeatMode(): Int {
        return runOnAppThread(simpleExoPlayer::getRepeatMode)
    }

    override fun getCurrentWindowIndex(): Int {
        return runOnAppThread(simpleExoPlayer::getCurrentWindowIndex)
    }

    override fun getCurrentTrackSelections(): TrackSelectionArray {
        return runOnAppThread(simpleExoPlayer::getCurrentTrackSelections)
    }

    override fun getCurrentPosition(): Long {
        return runOnAppThread(simpleExoPlayer::getCurrentPosition)
    }

    override fun release() {
        // Set first so that listener add and remove calls made during or after teardown return
        // early.
        released = true
        releaseOnAppThread()
        clearListeners()
    }

    override fun stop() {
        runOnAppThread {
            simpleExoPlayer.stop()
            // Already on the app thread, so this nested call runs inline.
            setPlayWhenReady(false)
        }
    }

    override fun getPlayWhenReady(): Boolean = runOnAppThread(simpleExoPlayer::getPlayWhenReady)

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        runOnAppThread {
            simpleExoPlayer.playWhenReady = playWhenReady
        }
    }

    override fun prepare() {
        runOnAppThread(simpleExoPlayer::prepare)
    }

    override fun getAudioRenderer(): Format? {
        return simpleExoPlayer.audioFormat
    }

    override fun isPlaying(): Boolean {
        return runOnAppThread(simpleExoPlayer::isPlaying)
    }

    override fun getManifest(): Any? {
        return runOnAppThread(simpleExoPlayer::getCurrentManifest)
    }

    override fun getBufferedPosition(): Long {
        return runOnAppThread(simpleExoPlayer::getBufferedPosition)
    }

    override fun isLoading(): Boolean {
        return runOnAppThread(simpleExoPlayer::isLoading)
    }

    override fun getCurrentTimeline(): Timeline {
        return runOnAppThread(simpleExoPlayer::getCurrentTimeline)
    }

    override fun getPlaybackParameters(): PlaybackParameters {
        return runOnAppThread(simpleExoPlayer::getPlaybackParameters)
    }

    override fun setPlaybackParameters(playbackParameters: PlaybackParameters) {
        runOnAppThread {
            simpleExoPlayer.setPlaybackParameters(playbackParameters)
        }
    }

    override fun removePlayerListener(playerListener: Player.Listener?) {
        // After release the listeners are already detached and the sets cleared, so there is
        // nothing left to remove.
        if (released || playerListener == null) return
        playerListeners = playerListeners - playerListener
        simpleExoPlayer.removeListener(playerListener)
    }

    override fun getRendererCount(): Int {
        return runOnAppThread(simpleExoPlayer::getRendererCount)
    }

    override fun setVolume(volume: Float) {
        runOnAppThread {
            // Out-of-range values are clamped: 1.5 becomes 1.0 and -0.2 becomes 0.0.
            simpleExoPlayer.volume = volume.coerceIn(0.0f, 1.0f)
        }
    }

    override fun setTrackSelectionParameters(value: TrackSelectionParameters) {
        // The player applies track selection parameters through its DefaultTrackSelector.
        if (value is DefaultTrackSelector.Parameters) {
            // Parameters of any other TrackSelectionParameters type are dropped without effect.
            runOnAppThread { trackSelector.setParameters(value) }
        }
    }

    override fun removeAnalyticsListener(analyticsListener: AnalyticsListener?) {
        if (released || analyticsListener == null) return
        analyticsListeners = analyticsListeners - analyticsListener
        simpleExoPlayer.removeAnalyticsListener(analyticsListener)
    }

    override fun setMediaSources(mediaSourceList: List<MediaSource>, resetPosition: Boolean) {
        runOnAppThread {
            // Old sources must lose their listeners before the list is replaced, or they would
            // keep delivering events to them.
            removeMediaSourceListeners()
            this.mediaSources.clear()
            this.mediaSources.addAll(mediaSourceList)
            addMediaSourceListeners()
            // Preparation follows at once, so the new playlist starts loading without a separate
            // prepare call.
            simpleExoPlayer.setMediaSources(mediaSourceList, resetPosition)
            simpleExoPlayer.prepare()
        }
    }

    override fun isLive(): Boolean = runOnAppThread(simpleExoPlayer::isCurrentWindowLive)

    override fun setSeekParameters(seekParameters: com.google.android.exoplayer2.SeekParameters?) {
        runOnAppThread { simpleExoPlayer.setSeekParameters(seekParameters) }
    }

    override fun seekToPosition(positionMs: Long) {
        runOnAppThread {
            simpleExoPlayer.seekTo(positionMs)
        }
    }

    override fun seekTo(windowIndex: Int, positionMs: Long) {
        runOnAppThread {
            simpleExoPlayer.seekTo(windowIndex, positionMs)
        }
    }

    override fun removeMetadataListener(onMetadataDecodedCallback: TimedMetadataListener) {
        if (released) return
        // Only the set changes; metadataHandler picks up the new contents on the next metadata it
        // receives.
        metadataCallbacks = metadataCallbacks - onMetadataDecodedCallback
    }

    override fun getRendererType(rendererIndex: Int): Int {
        return runOnAppThread { simpleExoPlayer.getRendererType(rendererIndex) }
    }

    override fun addPlayerListener(playerListener: Player.Listener?) {
        if (released || playerListener == null) return
        playerListeners = playerListeners + playerListener
        simpleExoPlayer.addListener(playerListener)
    }

    override fun removeMediaSourceEventListener(mediaSourceEventListener: MediaSourceEventListener?) {
        if (released || mediaSourceEventListener == null) return
        mediaSourceEventListeners =
            mediaSourceEventListeners - mediaSourceEventListener
        // Detached from every source in the current playlist; sources set later never receive it.
        mediaSources.forEach { it.removeEventListener(mediaSourceEventListener) }
    }

    override fun addAnalyticsListener(analyticsListener: AnalyticsListener?) {
        if (released || analyticsListener == null) return
        analyticsListeners = analyticsListeners + analyticsListener
        simpleExoPlayer.addAnalyticsListener(analyticsListener)
    }

    override fun removeEventCallback(onRenderFrameBlock: () -> Unit) {
        renderFrameBlocks = renderFrameBlocks - onRenderFrameBlock
    }

    override fun addMetadataListener(onMetadataDecodedCallback: TimedMetadataListener) {
        if (released) return
        metadataCallbacks = metadataCallbacks + onMetadataDecodedCallback
    }

    override fun addMediaSourceEventListener(mediaSourceEventListener: MediaSourceEventListener?) {
        if (released || mediaSourceEventListener == null) return
        mediaSourceEventListeners =
            mediaSourceEventListeners + mediaSourceEventListener
        // Attached to the sources already set; a later setMediaSources attaches it to the new
        // sources through addMediaSourceListeners.
        mediaSources.forEach { it.addEventListener(mainHandler, mediaSourceEventListener) }
    }

    override fun setEventCallback(onRenderFrameBlock: () -> Unit) {
        renderFrameBlocks = renderFrameBlocks + onRenderFrameBlock
    }

    override fun setVideoSurfaceHolder(holder: SurfaceHolder?) {
        // A holder and a bare surface are mutually exclusive, so recording one clears the other.
        surfaceHolder = holder
        surface = null
        runOnAppThread { simpleExoPlayer.setVideoSurfaceHolder(holder) }
    }

    override fun setVideoSurface(videoSurface: Surface?) {
        // Clearing the holder keeps only the most recent target on record.
        surface = videoSurface
        surfaceHolder = null
        runOnAppThread { simpleExoPlayer.setVideoSurface(videoSurface) }
    }
}
