/*
 * Extends each offline option entry with a video track's width, height and frame rate.
 */
package com.bitmovin.player.api.offline.options;

public interface VideoOfflineOptionEntry extends OfflineOptionEntry {
    int getWidth();

    int getHeight();

    float getFrameRate();
}
