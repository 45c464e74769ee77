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
import com.bitmovin.player.util.createItem

import com.google.android.exoplayer2.a2_2
import com.google.android.exoplayer2.i2_2
import com.google.android.exoplayer2.l1_2
import com.google.android.exoplayer2.m1_2
import com.google.android.exoplayer2.p0_2
import com.google.android.exoplayer2.source.c0_2
import com.google.android.exoplayer2.source.u_2
import com.google.android.exoplayer2.trackselection.l_2
import com.google.android.exoplayer2.z1_2

import f4.f1_2

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.runBlocking

import v4.a_2

class DefaultBitmovinExoPlayer(
    context: Context,
    private val mainHandler: Handler,
    trackSelector: AdaptiveTrackSelector,
    private var loadControl: BufferingLoadControl,
    bandwidthMeter: BandwidthMeter,
    configService: PlaylistState
) : PlayerEngine {
    private val tweaksConfig: TweaksConfig = configService.config.tweaksConfig
    /**
     * Reads the flag on every call rather than once here, so the renderers see its value at the
     * time they ask.
     */
    private val ttmlRegionWorkaroundCheck: () -> Boolean =
        { tweaksConfig.shouldApplyTtmlRegionWorkaround }
    private val devicesRequiringSurfaceWorkaround: List<DeviceDescription> =
        tweaksConfig.devicesThatRequireSurfaceWorkaround

    private val dependencyCreator: PlayerComponentFactory = createItem()
    /**
     * Lazy because simpleExoPlayer is declared below and is still unset when this property would
     * otherwise be initialized. The first use comes from init, after the player exists.
     */
    private val appThreadDispatcher: MainCoroutineDispatcher by lazy {
        dependencyCreator.createDispatcher(simpleExoPlayer.r0(), "ExoPlayer app thread dispatcher")
    }

    /**
     * These sets are immutable and replaced on every change. A loop over one (in the handlers
     * below or in release) keeps iterating the set it started with, even if the field is
     * reassigned meanwhile.
     */
    private var analyticsListeners: Set<f1_2> = emptySet()
    private var metadataCallbacks: Set<TimedMetadataListener> = emptySet()
    private var mediaSourceEventListeners: Set<c0_2> = emptySet()
    private var playerListeners: Set<m1_2.e_2> = emptySet()

    /**
     * Contents are replaced only inside setMediaSources, on the app thread.
     */
    private val mediaSources: MutableList<u_2> = ArrayList()

    /**
     * Handed to the renderers factory before the player exists. It reads metadataCallbacks at call
     * time, so callbacks registered later are still reached; with an empty set it does nothing.
     */
    private val metadataHandler: (a_2, Double) -> Unit = { metadata, presentationTimeUs ->
        for (metadataCallback in metadataCallbacks) {
            metadataCallback.onTimedMetadata(metadata, presentationTimeUs)
        }

    }

    private var renderFrameBlocks = emptySet<() -> Unit>()
    /**
     * Same pattern as metadataHandler: the current renderFrameBlocks set is read on each frame
     * callback.
     */
    private val renderFrameHandler: () -> Unit = {
        for (renderFrameBlock in renderFrameBlocks) renderFrameBlock()
    }

    private var surface: Surface? = null
    private var surfaceHolder: SurfaceHolder? = null
    private var released = false

    private val renderersFactory: CustomRenderersFactory = CustomRenderersFactory(
        context,
        metadataHandler,
        renderFrameHandler,
        ttmlRegionWorkaroundCheck,
        devicesRequiringSurfaceWorkaround
    )

    private val simpleExoPlayer: a2_2 =
        dependencyCreator.createSimpleExoPlayer(context, renderersFactory)
            .A(trackSelector)
            .z(loadControl)
            .y(bandwidthMeter)
            .B(false)
            .x()

    init {
        addListeners()
        when {
            surface != null -> runOnAppThread {
                simpleExoPlayer.a1(surface)
            }
            surfaceHolder != null -> runOnAppThread {
                simpleExoPlayer.b1(surfaceHolder)
            }
        }
        // Defaults applied before any caller can use the player: playback starts paused, and
        // volume starts at full.
        setPlaybackParameters(l1_2.i)
        setVolume(1.0f)
        setPlayWhenReady(false)
        setTrackSelectionParameters(z1_2.g)
    }

    private fun addListeners() {
        for (listener in analyticsListeners) simpleExoPlayer.g0(listener)
        for (listener in playerListeners) simpleExoPlayer.k0(listener)
    }

    private fun addMediaSourceListeners() {
        mediaSourceEventListeners.forEach { listener ->
            mediaSources.forEach { mediaSource ->
                mediaSource.addEventListener(mainHandler, listener)
            }
        }
    }

    private fun clearListeners() {
        analyticsListeners = emptySet()
        metadataCallbacks = emptySet()
        mediaSourceEventListeners = emptySet()
        playerListeners = emptySet()
    }

    private fun releaseOnAppThread() {
        removeMediaSourceListeners()
        removeListeners()
        runOnAppThread(simpleExoPlayer::H0)
    }

    private fun removeListeners() {
        for (listener in analyticsListeners) simpleExoPlayer.I0(listener)
        for (listener in playerListeners) simpleExoPlayer.M0(listener)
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
        // The immediate dispatcher runs the block inline when already on the app thread. That lets
        // these wrappers nest (stop calls setPlayWhenReady) without runBlocking waiting on work
        // queued behind itself. From any other thread the caller blocks until the block finishes,
        // and exceptions from the block are rethrown to the caller.
        return runBlocking(appThreadDispatcher.immediate) {
            block()
        }
    }

    override fun getDuration(): Long {
        return runOnAppThread(simpleExoPlayer::v0)
    }

    override fun getVideoRenderer(): p0_2 {
        return simpleExoPlayer.C0()
    }

    override fun getPlaybackState(): Int {
        return runOnAppThread(simpleExoPlayer::A0)
    }

    override fun getRepeatMode(): Int {
        return runOnAppThread(simpleExoPlayer::i)
    }

    override fun getCurrentTrackSelections(): l_2 {
        return runOnAppThread(simpleExoPlayer::u0)
    }

    override fun getCurrentPosition(): Long {
        return runOnAppThread(simpleExoPlayer::a)
    }

    /**
     * The order matters. released is set first so later add/remove calls return early. Listeners
     * are detached while the sets still hold them, and only then are the sets emptied.
     */
    override fun release() {
        released = true
        releaseOnAppThread()
        clearListeners()
    }

    override fun stop() {
        // The nested setPlayWhenReady call runs inline, because this block is already on the app
        // thread.
        runOnAppThread {
            simpleExoPlayer.A()
            setPlayWhenReady(false)
        }
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        runOnAppThread {
            simpleExoPlayer.U0(playWhenReady)
        }
    }

    override fun prepare() {
        runOnAppThread(simpleExoPlayer::n)
    }

    override fun getAudioRenderer(): p0_2 {
        return simpleExoPlayer.s0()
    }

    override fun isPlaying(): Boolean {
        return runOnAppThread(simpleExoPlayer::x)
    }

    override fun getManifest(): Any? {
        return runOnAppThread(simpleExoPlayer::r)
    }

    override fun getBufferedPosition(): Long {
        return runOnAppThread(simpleExoPlayer::t0)
    }

    override fun isLoading(): Boolean {
        return runOnAppThread(simpleExoPlayer::w0)
    }

    override fun getCurrentTimeline(): i2_2 {
        return runOnAppThread(simpleExoPlayer::l)
    }

    override fun getPlaybackParameters(): l1_2 {
        return runOnAppThread(simpleExoPlayer::y0)
    }

    override fun setPlaybackParameters(playbackParameters: l1_2) {
        runOnAppThread {
            simpleExoPlayer.V0(playbackParameters)
        }
    }

    override fun removePlayerListener(playerListener: m1_2.e_2?) {
        // A null listener or a released player makes this a no-op.
        if (released || playerListener == null) return
        playerListeners = playerListeners - playerListener
        simpleExoPlayer.M0(playerListener)
    }

    override fun getRendererCount(): Int {
        return runOnAppThread(simpleExoPlayer::z0)
    }

    override fun setVolume(volume: Float) {
        runOnAppThread {
            // Out-of-range volumes are clamped, e.g. 1.5 becomes 1.0 and -0.2 becomes 0.0.
            simpleExoPlayer.c1(volume.coerceIn(0.0f, 1.0f))
        }
    }

    override fun setTrackSelectionParameters(value: z1_2) {
        runOnAppThread {
            simpleExoPlayer.W0(value)
        }
    }

    override fun removeAnalyticsListener(analyticsListener: f1_2?) {
        if (released || analyticsListener == null) return
        analyticsListeners = analyticsListeners + analyticsListener
        simpleExoPlayer.g0(analyticsListener)
    }

    override fun setMediaSources(mediaSourceList: List<u_2>, resetPosition: Boolean) {
        runOnAppThread {
            // The stored list is a copy of the caller's list and is replaced as a whole. Every
            // media source event listener held now is then attached to each new source on
            // mainHandler.
            this.mediaSources.clear()
            this.mediaSources.addAll(mediaSourceList)
            addMediaSourceListeners()
            simpleExoPlayer.Y0(resetPosition)
            simpleExoPlayer.T0(mediaSourceList)
            simpleExoPlayer.G0()
        }
    }

    override fun seekToPosition(positionMs: Long) {
        runOnAppThread {
            simpleExoPlayer.z(positionMs)
        }
    }

    override fun seekTo(windowIndex: Int, positionMs: Long) {
        runOnAppThread {
            simpleExoPlayer.d(windowIndex, positionMs)
        }
    }

    override fun removeMetadataListener(onMetadataDecodedCallback: TimedMetadataListener) {
        if (released) return
        metadataCallbacks = metadataCallbacks + onMetadataDecodedCallback
    }

    override fun getRendererType(rendererIndex: Int): Int {
        return runOnAppThread { simpleExoPlayer.B0(rendererIndex) }
    }

    override fun addPlayerListener(playerListener: m1_2.e_2?) {
        if (released || playerListener == null) return
        // The set holds one entry per listener, so adding the same listener again does not grow
        // it.
        playerListeners = playerListeners + playerListener
        simpleExoPlayer.k0(playerListener)
    }

    override fun addMediaSource(mediaSourceEventListener: c0_2?) {
        if (released || mediaSourceEventListener == null) return
        mediaSourceEventListeners =
            mediaSourceEventListeners - mediaSourceEventListener
        mediaSources.forEach { it.removeEventListener(mediaSourceEventListener) }
    }

    override fun addAnalyticsListener(analyticsListener: f1_2?) {
        if (released || analyticsListener == null) return
        analyticsListeners = analyticsListeners - analyticsListener
        simpleExoPlayer.I0(analyticsListener)
    }

    override fun removeEventCallback(onRenderFrameBlock: () -> Unit) {
        renderFrameBlocks = renderFrameBlocks + onRenderFrameBlock
    }

    override fun addMetadataListener(onMetadataDecodedCallback: TimedMetadataListener) {
        if (released) return
        metadataCallbacks = metadataCallbacks - onMetadataDecodedCallback
    }

    override fun setMediaSource(mediaSourceEventListener: c0_2?) {
        if (released || mediaSourceEventListener == null) return
        mediaSourceEventListeners =
            mediaSourceEventListeners + mediaSourceEventListener
        mediaSources.forEach { it.addEventListener(mainHandler, mediaSourceEventListener) }
    }

    override fun setEventCallback(onRenderFrameBlock: () -> Unit) {
        renderFrameBlocks = renderFrameBlocks - onRenderFrameBlock
    }

    override fun setVideoSurfaceHolder(holder: SurfaceHolder?) {
        // A surface and a holder are exclusive; setting one clears the other field.
        surfaceHolder = holder
        surface = null
        runOnAppThread { simpleExoPlayer.b1(holder) }
    }

    override fun setVideoSurface(videoSurface: Surface?) {
        // Same exclusivity as setVideoSurfaceHolder: the holder field is cleared here.
        surface = videoSurface
        surfaceHolder = null
        runOnAppThread { simpleExoPlayer.a1(videoSurface) }
    }
}
