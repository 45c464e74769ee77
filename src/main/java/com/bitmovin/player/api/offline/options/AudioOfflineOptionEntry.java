/*
 * Extends each offline option entry with an audio track's channel count and sample rate.
 */
package com.bitmovin.player.api.offline.options;

public interface AudioOfflineOptionEntry extends OfflineOptionEntry {
    int getChannelCount();

    int getSampleRate();
}
