/*
 * Callbacks for preparation and release, plus a reset that takes no arguments.
 */
package com.bitmovin.player.core;

public interface PlaybackLifecycle {
    void onPrepared();

    void onReleased();

    void reset();
}
