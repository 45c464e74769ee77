/*
 * Contract for live timing of a source: reading current time, duration, latency, time shift, max
 * time shift and live-edge offset as doubles, and reading or replacing the low-latency target,
 * catchup and fallback settings.
 */
package com.bitmovin.player.core.time;

import com.bitmovin.player.api.live.LowLatencySynchronizationConfig;
import com.bitmovin.player.core.PlaybackEngine;
import com.bitmovin.player.core.SourceDisposable;

public interface LatencyController extends SourceDisposable {
    com.bitmovin.player.api.live.LowLatencySynchronizationConfig getCatchupConfig();
    double getCurrentTime();
    double getDuration();
    com.bitmovin.player.api.live.LowLatencySynchronizationConfig getFallbackConfig();
    double getLatency();
    double getMaxTimeShift();
    double getTargetLatency();
    double getTimeShift();
    void setCatchupConfig(com.bitmovin.player.api.live.LowLatencySynchronizationConfig config);
    void setFallbackConfig(com.bitmovin.player.api.live.LowLatencySynchronizationConfig config);
    void setTargetLatency(double targetLatency);
    /**
     * In LiveLatencyController the engine is dereferenced by its live checks, so it must be
     * supplied before those are used.
     */
    void setPlaybackController(PlaybackEngine playbackController);
    double getLiveEdgeOffset();
}
