/*
 * Contract a playback backend implements: transport control, seeking in time or within a given
 * InternalSource, live time shifting, speed, volume and mute state, and a release step. It also
 * extends SourceDisposable.
 */
package com.bitmovin.player.core;

import com.bitmovin.player.api.SeekMode;

public interface PlaybackEngine extends SourceDisposable {
    int getQualityIndex();

    float getPlaybackSpeed();

    int getVolume();

    boolean isLive();

    boolean isMuted();

    void mute();

    void pause();

    void play();

    void release();

    void seek(double time);

    void seekTo(double time, boolean force);

    void seekTrack(InternalSource track, double time);

    void setPlaybackRate(float rate);

    void setPlaybackSpeed(float speed);

    void setSeekMode(SeekMode mode);

    void setVolume(int level);

    void timeShift(double offset);

    void timeShiftPrecisely(double offset, boolean force);

    void unmute();
}
