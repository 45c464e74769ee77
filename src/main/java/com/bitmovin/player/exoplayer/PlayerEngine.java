package com.bitmovin.player.exoplayer;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.bitmovin.player.metadata.TimedMetadataListener;
import com.google.android.exoplayer2.i2_2;
import com.google.android.exoplayer2.l1_2;
import com.google.android.exoplayer2.m1_2;
import com.google.android.exoplayer2.p0_2;
import com.google.android.exoplayer2.source.c0_2;
import com.google.android.exoplayer2.source.u_2;
import com.google.android.exoplayer2.trackselection.l_2;
import com.google.android.exoplayer2.z1_2;

import f4.f1_2;

import app.util.p_2;

import java.util.List;

/**
 * Engine operations the player calls. Seek positions are in milliseconds, as the parameter names
 * state. Each add method has a matching remove method for the same listener type.
 */
public interface PlayerEngine {
    Object getManifest();

    void setVolume(float volume);

    int getRepeatMode();

    long getCurrentPosition();

    long getBufferedPosition();

    void removeEventCallback(od.a_2<p_2> eventHandler);

    void removePlayerListener(m1_2.e_2 listener);

    void addAnalyticsListener(f1_2 listener);

    boolean isPlaying();

    boolean getPlayWhenReady();

    void removeAnalyticsListener(f1_2 listener);

    void removeMetadataListener(TimedMetadataListener listener);

    void prepare();

    void setTrackSelectionParameters(z1_2 trackSelectionParameters);

    void setMediaSources(List<? extends u_2> mediaSources, boolean resetPosition);

    void addPlayerListener(m1_2.e_2 listener);

    /**
     * Seeks within the given window, whereas seekToPosition takes a position only.
     */
    void seekTo(int windowIndex, long positionMs);

    void addMediaSource(c0_2 mediaSource);

    void setVideoSurface(Surface surface);

    void setMediaSource(c0_2 mediaSource);

    p0_2 getVideoRenderer();

    void setEventCallback(od.a_2<p_2> eventHandler);

    int getPlaybackState();

    void seekToPosition(long positionMs);

    l1_2 getPlaybackParameters();

    /**
     * The index is counted against getRendererCount().
     */
    int getRendererType(int index);

    i2_2 getCurrentTimeline();

    void setPlayWhenReady(boolean playWhenReady);

    void setVideoSurfaceHolder(SurfaceHolder surfaceHolder);

    void setPlaybackParameters(l1_2 playbackParameters);

    p0_2 getAudioRenderer();

    l_2 getCurrentTrackSelections();

    int getRendererCount();

    void stop();

    void release();

    long getDuration();

    void addMetadataListener(TimedMetadataListener listener);
}
