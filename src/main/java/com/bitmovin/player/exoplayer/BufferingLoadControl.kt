package com.bitmovin.player.exoplayer

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.util.Util
import kotlin.math.max
import kotlin.math.min

/**
 * The default load policy of ExoPlayer (DefaultLoadControl's rules and defaults) with buffer
 * lengths that can be changed while the player runs, in seconds, plus a switch that can halt
 * loading.
 *
 * The player's own ExoPlayer build let this class change DefaultLoadControl's thresholds in place;
 * ExoPlayer 2.14 keeps them final and private, so the policy is implemented here with the same
 * rules (time thresholds first, the allocator's target size as the size threshold).
 */
open class BufferingLoadControl : LoadControl {
    companion object {
        private const val MIN_LOADING_BUFFER_US = 500_000L
    }

    private val allocator = DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE)

    private var minBufferUs = secondsToUs(DefaultLoadControl.DEFAULT_MIN_BUFFER_MS / 1000.0)
    private var maxBufferUs = secondsToUs(DefaultLoadControl.DEFAULT_MAX_BUFFER_MS / 1000.0)
    private var bufferForPlaybackUs = secondsToUs(DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS / 1000.0)
    private var bufferForPlaybackAfterRebufferUs =
        secondsToUs(DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS / 1000.0)
    private var backBufferDurationUs = 0L
    private var targetBufferBytes = DefaultLoadControl.DEFAULT_MIN_BUFFER_SIZE
    private var isLoading = false

    /** The back buffer kept behind the playhead, in seconds. */
    var backBufferDuration: Double
        get() = usToSeconds(backBufferDurationUs)
        set(value) { backBufferDurationUs = secondsToUs(value) }

    /** Below this much buffer, in seconds, loading always continues (unless halted). */
    var minBuffer: Double
        get() = usToSeconds(minBufferUs)
        set(value) { minBufferUs = secondsToUs(value) }

    /** Loading stops once this much is buffered, in seconds. */
    var maxBuffer: Double
        get() = usToSeconds(maxBufferUs)
        set(value) { maxBufferUs = secondsToUs(value) }

    /** Buffer needed to start playback, in seconds. */
    var bufferForPlayback: Double
        get() = usToSeconds(bufferForPlaybackUs)
        set(value) { bufferForPlaybackUs = secondsToUs(value) }

    /** Buffer needed to resume playback after a stall, in seconds. */
    var bufferForPlaybackAfterRebuffer: Double
        get() = usToSeconds(bufferForPlaybackAfterRebufferUs)
        set(value) { bufferForPlaybackAfterRebufferUs = secondsToUs(value) }

    /**
     * Starts enabled, so behaviour matches the default policy until loading is switched off.
     */
    var loadingEnabled = true


    /**
     * Only resets the load state; the loading switch and the thresholds are kept, so a disabled
     * control stays disabled.
     */
    open fun reset(resetAllocator: Boolean) {
        targetBufferBytes = DefaultLoadControl.DEFAULT_MIN_BUFFER_SIZE
        isLoading = false
        if (resetAllocator) allocator.reset()
    }

    override fun onPrepared() = reset(false)

    override fun onTracksSelected(
        renderers: Array<Renderer>,
        trackGroups: TrackGroupArray,
        trackSelections: Array<ExoTrackSelection>,
    ) {
        var size = 0
        for (i in renderers.indices) {
            // Renderers without a selection hold null here (a Java array).
            @Suppress("SENSELESS_COMPARISON")
            if ((trackSelections[i] as ExoTrackSelection?) != null) size += bufferSizeOf(renderers[i].trackType)
        }
        targetBufferBytes = max(DefaultLoadControl.DEFAULT_MIN_BUFFER_SIZE, size)
        allocator.setTargetBufferSize(targetBufferBytes)
    }

    override fun onStopped() = reset(true)

    override fun onReleased() = reset(true)

    override fun getAllocator(): Allocator = allocator

    override fun getBackBufferDurationUs(): Long = backBufferDurationUs

    override fun retainBackBufferFromKeyframe(): Boolean = DefaultLoadControl.DEFAULT_RETAIN_BACK_BUFFER_FROM_KEYFRAME

    // Loading only continues while it is enabled and the default policy allows it.
    override fun shouldContinueLoading(playbackPositionUs: Long, bufferedDurationUs: Long, playbackSpeed: Float): Boolean {
        val targetBufferSizeReached = allocator.totalBytesAllocated >= targetBufferBytes
        var minUs = minBufferUs
        if (playbackSpeed > 1) {
            minUs = min(Util.getMediaDurationForPlayoutDuration(minUs, playbackSpeed), maxBufferUs)
        }
        minUs = max(minUs, MIN_LOADING_BUFFER_US)
        if (bufferedDurationUs < minUs) {
            isLoading = !targetBufferSizeReached
        } else if (bufferedDurationUs >= maxBufferUs || targetBufferSizeReached) {
            isLoading = false
        }
        return loadingEnabled && isLoading
    }

    override fun shouldStartPlayback(
        bufferedDurationUs: Long,
        playbackSpeed: Float,
        rebuffering: Boolean,
        targetLiveOffsetUs: Long,
    ): Boolean {
        val playoutUs = Util.getPlayoutDurationForMediaDuration(bufferedDurationUs, playbackSpeed)
        var minBufferDurationUs = if (rebuffering) bufferForPlaybackAfterRebufferUs else bufferForPlaybackUs
        if (targetLiveOffsetUs != C.TIME_UNSET) {
            minBufferDurationUs = min(targetLiveOffsetUs / 2, minBufferDurationUs)
        }
        return minBufferDurationUs <= 0 ||
            playoutUs >= minBufferDurationUs ||
            allocator.totalBytesAllocated >= targetBufferBytes
    }

    private fun bufferSizeOf(trackType: Int): Int = when (trackType) {
        C.TRACK_TYPE_DEFAULT -> DefaultLoadControl.DEFAULT_MUXED_BUFFER_SIZE
        C.TRACK_TYPE_AUDIO -> DefaultLoadControl.DEFAULT_AUDIO_BUFFER_SIZE
        C.TRACK_TYPE_VIDEO -> DefaultLoadControl.DEFAULT_VIDEO_BUFFER_SIZE
        C.TRACK_TYPE_TEXT -> DefaultLoadControl.DEFAULT_TEXT_BUFFER_SIZE
        C.TRACK_TYPE_METADATA -> DefaultLoadControl.DEFAULT_METADATA_BUFFER_SIZE
        C.TRACK_TYPE_CAMERA_MOTION -> DefaultLoadControl.DEFAULT_CAMERA_MOTION_BUFFER_SIZE
        else -> 0
    }

    private fun secondsToUs(seconds: Double): Long = (seconds * 1_000_000).toLong()

    private fun usToSeconds(us: Long): Double = us / 1_000_000.0
}
