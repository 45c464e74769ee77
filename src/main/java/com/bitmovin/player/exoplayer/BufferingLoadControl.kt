package com.bitmovin.player.exoplayer

import com.bitmovin.player.util.doubleSecondsToMillis
import com.bitmovin.player.util.support.PlayerUtils
import com.google.android.exoplayer2.DefaultLoadControl

/**
 * Default load policy plus a switch that can halt loading, with buffer lengths readable in
 * seconds.
 */
open class BufferingLoadControl : DefaultLoadControl() {
    companion object

    val backBufferDuration: Double
        get() = PlayerUtils.microsToSeconds(this.backBufferDurationUs)

    val maxBuffer: Double
        get() = PlayerUtils.microsToSeconds(this.maxBufferUs)

    /**
     * Starts enabled, so behaviour matches the default policy until loading is switched off.
     */
    private var loadingEnabled = true

    fun setBackBufferDuration(backBufferDuration: Double) {
        this.backBufferDurationUs = backBufferDuration.doubleSecondsToMillis()
    }

    fun setLoadingEnabled(loadingEnabled: Boolean) {
        this.loadingEnabled = loadingEnabled
    }

    fun setMinBuffer(minBuffer: Double) {
        this.minBufferUs = minBuffer.doubleSecondsToMillis()
    }

    fun setMaxBuffer(maxBuffer: Double) {
        this.maxBufferUs = maxBuffer.doubleSecondsToMillis()
    }

    fun setBufferForPlayback(bufferForPlayback: Double) {
        this.bufferForPlaybackUs = bufferForPlayback.doubleSecondsToMillis()
    }

    fun setBufferForPlaybackAfterRebuffer(bufferForPlaybackAfterRebuffer: Double) {
        this.bufferForPlaybackAfterRebufferUs = bufferForPlaybackAfterRebuffer.doubleSecondsToMillis()
    }

    /**
     * Only resets the default state; the loading switch is kept, so a disabled control stays
     * disabled.
     */
    override fun reset(resetPosition: Boolean) {
        super.reset(resetPosition)
    }

    // Loading only continues while it is enabled and the default policy allows it.
    override fun shouldContinueLoading(playbackPositionUs: Long, bufferedDurationUs: Long, playbackSpeed: Float): Boolean {
        return loadingEnabled && super.shouldContinueLoading(playbackPositionUs, bufferedDurationUs, playbackSpeed)
    }
}
