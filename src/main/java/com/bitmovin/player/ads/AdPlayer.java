/*
 * Player-facing ad contract covering several things: scheduling ad items, setting an ad view
 * group, transport, skip and volume controls, and playback state queries. It is also disposable
 * per source through SourceDisposable.
 */
package com.bitmovin.player.ads;

import android.view.ViewGroup;

import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.core.SourceDisposable;

public interface AdPlayer extends SourceDisposable {
    void setAdViewGroup(ViewGroup view);

    void mute();

    void pause();

    void play();

    void skipAd();

    void unmute();

    void setVolume(int volume);

    int getVolume();

    boolean isPlaying();

    boolean isPaused();

    boolean isMuted();

    boolean isAd();

    double getCurrentTime();

    double getDuration();

    void scheduleAd(AdItem item);
}
