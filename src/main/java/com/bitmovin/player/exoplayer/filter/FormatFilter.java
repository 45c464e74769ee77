package com.bitmovin.player.exoplayer.filter;

import com.bitmovin.player.api.media.MediaFilter;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;

/**
 * Decides which tracks are filtered out of a playback session: tracks marked for accessibility
 * (described video, trick play) and tracks the renderer cannot play, as strictly as the playback
 * config's MediaFilter asks: None keeps every track, Loose drops tracks of a type the renderer
 * does not handle at all, Strict drops every track the renderer does not fully handle.
 */
public final class FormatFilter {
    private FormatFilter() {
    }

    public static boolean hasAccessibilityFlag(Format format) {
        return (format.roleFlags & (C.ROLE_FLAG_DESCRIBES_VIDEO | C.ROLE_FLAG_TRICK_PLAY)) != 0;
    }

    /**
     * @param trackSupport the renderer's support of the track (RendererCapabilities flags)
     * @return whether the filter drops the track
     */
    public static boolean matchesFilter(MediaFilter filter, int trackSupport) {
        int formatSupport = RendererCapabilities.getFormatSupport(trackSupport);
        switch (filter) {
            case Strict:
                return formatSupport != C.FORMAT_HANDLED;
            case Loose:
                return formatSupport == C.FORMAT_UNSUPPORTED_TYPE;
            case None:
            default:
                return false;
        }
    }
}
