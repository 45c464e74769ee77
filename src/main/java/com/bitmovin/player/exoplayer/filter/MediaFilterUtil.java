package com.bitmovin.player.exoplayer.filter;

import com.bitmovin.player.api.media.MediaFilter;

/**
 * Filtering of audio tracks by the playback config's MediaFilter; see FormatFilter.
 */
public final class MediaFilterUtil {
    private MediaFilterUtil() {
    }

    public static boolean isFilteredOut(MediaFilter filter, int trackSupport) {
        return FormatFilter.matchesFilter(filter, trackSupport);
    }
}
