package com.bitmovin.player.offline.service;

import com.bitmovin.player.offline.FormatStreamKey;
import com.google.android.exoplayer2.offline.StreamKey;

/**
 * Utility to find the stream index of a streamKey; -1 if the key carries none
 */
public final class StreamKeyUtil {
    public static final int getStreamIndex(StreamKey streamKey) {
        return findStreamIndex(streamKey);
    }

    private static final int findStreamIndex(StreamKey streamKey) {
        // Only a FormatStreamKey carries a format index. Any other key, null included, yields -1.
        FormatStreamKey formatStreamKey = (streamKey instanceof FormatStreamKey) ? (FormatStreamKey) streamKey : null;
        return formatStreamKey == null ? -1 : formatStreamKey.getFormatIndex();
    }
}
