/*
 * Contract for loading a controller's ad, controlling playback, unloading and releasing it.
 */
package com.bitmovin.player.ads;

public interface AdPlayback {
    void loadAd(AdItemController controller);

    void pause();

    void play();

    boolean isAd();

    void unload();

    void release();
}
