/*
 * Interface over the playback engine whose signatures use ExoPlayer types. It covers loading media
 * (setMediaSources, then prepare), transport (play-when-ready, seeking, stop, release), video
 * surfaces, track selection and playback parameters, and state queries. Player, analytics,
 * media-source and timed-metadata listeners each have an add and a remove method, and a single
 * Kotlin event callback can also be set.
 */
package com.bitmovin.player.exoplayer;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.bitmovin.player.metadata.TimedMetadataListener;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

public interface PlayerEngine {
    Object getManifest();

    void setVolume(float volume);

    int getRepeatMode();

    int getCurrentWindowIndex();

    long getCurrentPosition();

    long getBufferedPosition();

    /**
     * Counterpart of setEventCallback, which registers a no-argument Kotlin handler.
     */
    void removeEventCallback(Function0<Unit> eventHandler);

    void removePlayerListener(Player.Listener listener);

    void addAnalyticsListener(AnalyticsListener listener);

    boolean isPlaying();

    boolean isLoading();

    boolean getPlayWhenReady();

    void removeAnalyticsListener(AnalyticsListener listener);

    void removeMetadataListener(TimedMetadataListener listener);

    void prepare();

    void setTrackSelectionParameters(TrackSelectionParameters trackSelectionParameters);

    void setMediaSources(List<? extends MediaSource> mediaSources, boolean resetPosition);

    void addPlayerListener(Player.Listener listener);

    /**
     * Addresses a window by index plus a millisecond offset, while seekToPosition takes only a
     * millisecond position.
     */
    void seekTo(int windowIndex, long positionMs);

    void removeMediaSourceEventListener(MediaSourceEventListener listener);

    void setVideoSurface(Surface surface);

    void addMediaSourceEventListener(MediaSourceEventListener listener);

    /**
     * Returns a Format rather than a renderer, as getAudioRenderer does as well.
     */
    Format getVideoRenderer();

    void setEventCallback(Function0<Unit> eventHandler);

    int getPlaybackState();

    void seekToPosition(long positionMs);

    /** Whether the current window is live. */
    boolean isLive();

    void setSeekParameters(com.google.android.exoplayer2.SeekParameters seekParameters);

    PlaybackParameters getPlaybackParameters();

    int getRendererType(int index);

    Timeline getCurrentTimeline();

    void setPlayWhenReady(boolean playWhenReady);

    void setVideoSurfaceHolder(SurfaceHolder surfaceHolder);

    void setPlaybackParameters(PlaybackParameters playbackParameters);

    Format getAudioRenderer();

    TrackSelectionArray getCurrentTrackSelections();

    int getRendererCount();

    void stop();

    void release();

    long getDuration();

    /**
     * Registered listeners receive ExoPlayer Metadata together with a timestamp given as a double.
     */
    void addMetadataListener(TimedMetadataListener listener);
}
