/*
 * Keeps the load control's buffer sizes and thresholds in line with the player config, and gates
 * loading around source load and play. Setup runs once in init. After that, source load, unload
 * and play events flip the loading flag, and setTargetLevel can resize the forward buffer at any
 * time. dispose drops the three event listeners registered in init.
 */
package com.bitmovin.player.buffer

import com.bitmovin.player.api.buffer.BufferConfig
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.event.on
import com.bitmovin.player.core.PlaylistState
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.exoplayer.BufferingLoadControl

internal class BufferController(
    private val eventEmitter: EventEmitter2,
    private val configService: PlaylistState,
    private val loadControl: BufferingLoadControl,
) : BufferTargetController,
    Preloader {
    /**
     * Set by source load and cleared by unload; preload turns loading on only while this is true.
     */
    private var loaded = false

    /**
     * Stays true in low latency mode, so loading is enabled on every source load there.
     */
    private var preloadEnabled = true

    init {
        initBufferSettings()
        eventEmitter.on<SourceEvent.Load>(::onSourceLoad)
        eventEmitter.on<SourceEvent.Unloaded>(::onSourceUnloaded)
        eventEmitter.on<PlayerEvent.Play>(::onPlay)
    }

    private fun applyThresholds(config: BufferConfig) {
        // Thresholds are held at least half a second below maxBuffer. With maxBuffer 10 and a
        // startup threshold of 12 the result is 9.5, and a maxBuffer under 0.5 leaves both
        // thresholds at 0.
        val maxThreshold = (loadControl.maxBuffer - 0.5).coerceAtLeast(0.0)
        loadControl.bufferForPlayback = config.startupThreshold.coerceIn(0.0, maxThreshold)
        loadControl.bufferForPlaybackAfterRebuffer = config.restartThreshold.coerceIn(0.0, maxThreshold)
    }

    private fun resetLoadControl() {
        // Low latency ignores the buffer config and uses a fixed 10 second buffer with both
        // playback thresholds at 0.
        loadControl.minBuffer = 10.0
        loadControl.maxBuffer = 10.0
        loadControl.bufferForPlayback = 0.0
        loadControl.bufferForPlaybackAfterRebuffer = 0.0
        loadControl.reset(true)
    }

    private fun hasLowLatency() = configService.config.liveConfig.lowLatencyConfig != null

    private fun initBufferSettings() {
        if (hasLowLatency()) {
            resetLoadControl()
        } else {
            applyBufferConfig(configService.config.bufferConfig)
            val preload = configService.config.adaptationConfig.isPreload
            loadControl.loadingEnabled = preload
            preloadEnabled = preload
        }
    }

    override fun dispose() {
        eventEmitter.off(::onSourceLoad)
        eventEmitter.off(::onSourceUnloaded)
        eventEmitter.off(::onPlay)
    }

    override fun preload() {
        if (loaded) {
            loadControl.loadingEnabled = true
        }
    }

    override fun setTargetLevel(
        type: BufferType,
        targetLevel: Double,
    ) {
        // Negative values are ignored for both types, but zero is rejected only for the forward
        // duration, so a backward duration of 0 is accepted.
        if (targetLevel < 0) return
        when (type) {
            BufferType.ForwardDuration -> {
                if (targetLevel <= 0) return
                loadControl.maxBuffer = targetLevel
                loadControl.minBuffer = targetLevel
                loadControl.reset(false)
                // Reapplied because the threshold cap depends on the new maxBuffer.
                applyThresholds(configService.config.bufferConfig)
            }
            BufferType.BackwardDuration -> {
                loadControl.backBufferDuration = targetLevel
            }
        }
    }

    private fun onPlay(play: PlayerEvent.Play) {
        preload()
    }

    private fun onSourceLoad(load: SourceEvent.Load) {
        loaded = true
        loadControl.loadingEnabled = preloadEnabled
    }

    private fun onSourceUnloaded(unloaded: SourceEvent.Unloaded) {
        loaded = false
    }

    private fun applyBufferConfig(config: BufferConfig) {
        setTargetLevel(BufferType.ForwardDuration, config.audioAndVideo.forwardDuration)
        // If forwardDuration is zero or negative, setTargetLevel returns early, and the thresholds
        // here are capped against the maxBuffer already in place.
        applyThresholds(config)
    }
}
