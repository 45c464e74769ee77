package com.bitmovin.player.exoplayer;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.a1_2;
import com.google.android.exoplayer2.i2_2;
import com.google.android.exoplayer2.l1_2;
import com.google.android.exoplayer2.m1_2;
import com.google.android.exoplayer2.o1_2;
import com.google.android.exoplayer2.trackselection.l_2;
import com.google.android.exoplayer2.video.k_2;
import com.google.android.exoplayer2.video.y_2;
import com.google.android.exoplayer2.w0_2;

import java.util.List;

/**
 * Base listener so subclasses override only the callbacks they need. Methods with a body forward
 * to the shared static helpers. The empty ones drop the event, so a subclass that needs such an
 * event must override it.
 */
public abstract class AbstractPlayerListener implements m1_2.e_2 {
    public void onAudioAttributesChanged(g4.d_2 audioAttributes) {
        o1_2.a(this, audioAttributes);
    }

    public void onAudioSessionIdChanged(int audioSessionId) {
        o1_2.b(this, audioSessionId);
    }

    @Override
    public void onAvailableCommandsChanged(m1_2.b_2 availableCommands) {
        o1_2.c(this, availableCommands);
    }

    @Override
    public void onCues(List<com.google.android.exoplayer2.text.a_2> cues) {
        o1_2.d(this, cues);
    }

    @Override
    public void onDeviceInfoChanged(i4.a_2 deviceInfo) {
        o1_2.e(this, deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        o1_2.f(this, volume, muted);
    }

    @Override
    public void onEvents(m1_2 player, m1_2.d_2 events) {
        o1_2.g(this, player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        o1_2.h(this, isLoading);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        o1_2.i(this, isPlaying);
    }

    /**
     * Empty, unlike onIsLoadingChanged, which forwards.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onMediaItemTransition(w0_2 mediaItem, int reason) {
        o1_2.j(this, mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(a1_2 mediaMetadata) {
        o1_2.k(this, mediaMetadata);
    }

    @Override
    public void onMetadata(v4.a_2 metadata) {
        o1_2.l(this, metadata);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        o1_2.m(this, playWhenReady, reason);
    }

    /**
     * Empty, so playback parameter changes are ignored unless overridden.
     */
    @Override
    public void onPlaybackParametersChanged(l1_2 playbackParameters) {
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        o1_2.o(this, state);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        o1_2.p(this, playbackSuppressionReason);
    }

    /**
     * Errors are dropped here. Override this to react to playback failures.
     */
    @Override
    public void onPlayerError(ExoPlaybackException exoPlaybackException) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    /**
     * The int-only overload is empty, and only the three-argument overload forwards.
     */
    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onPositionDiscontinuity(m1_2.f_2 oldPosition, m1_2.f_2 newPosition, int reason) {
        o1_2.r(this, oldPosition, newPosition, reason);
    }

    @Override
    public void onRenderedFirstFrame() {
        o1_2.s(this);
    }

    public void onRepeatModeChanged(int repeatMode) {
    }

    /**
     * Empty, so seek completion is ignored unless overridden.
     */
    @Override
    public void onSeekProcessed() {
    }

    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        o1_2.v(this, skipSilenceEnabled);
    }

    @Override
    public void onStaticMetadataChanged(List<v4.a_2> metadataList) {
        o1_2.w(this, metadataList);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        o1_2.x(this, width, height);
    }

    @Override
    public void onTimelineChanged(i2_2 timeline, int reason) {
        o1_2.y(this, timeline, reason);
    }

    /**
     * The overload with a manifest is empty, and only the two-argument one forwards.
     */
    @Override
    public void onTimelineChanged(i2_2 timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(com.google.android.exoplayer2.source.a1_2 trackGroups, l_2 trackSelections) {
        o1_2.z(this, trackGroups, trackSelections);
    }

    /**
     * Forwards to k_2, unlike the other callbacks here.
     */
    @Override
    @Deprecated
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        k_2.a(this, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Override
    public void onVideoSizeChanged(y_2 videoSize) {
        o1_2.A(this, videoSize);
    }

    @Override
    public void onVolumeChanged(float volume) {
        o1_2.B(this, volume);
    }

}
