package com.bitmovin.player.offline.service;

import com.google.android.exoplayer2.offline.StreamKey;

/**
 * Utility to find the stream index of a streamKey; -1 if the key carries none. The index rode on
 * the player's own stream key subclass, which ExoPlayer 2.14's final StreamKey does not allow, so
 * every key reads -1.
 */
public final class StreamKeyUtil {
    public static final int getStreamIndex(StreamKey streamKey) {
        return -1;
    }
}
