package com.bitmovin.player.media.roles;

import com.bitmovin.player.api.media.MediaFilter;
import com.bitmovin.player.api.media.MediaTrackRole;
import com.bitmovin.player.exoplayer.filter.FormatFilter;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Track roles and filtering of a format. ExoPlayer 2.14 keeps a track's roles as role flags (parsed
 * from the DASH Role and Accessibility elements), so the roles are given back with the DASH role
 * scheme and the value each flag stands for.
 */
public final class MediaTrackRolesKt {
    private static final String ROLE_SCHEME = "urn:mpeg:dash:role:2011";

    private static final int[] FLAGS = {
        C.ROLE_FLAG_MAIN, C.ROLE_FLAG_ALTERNATE, C.ROLE_FLAG_SUPPLEMENTARY, C.ROLE_FLAG_COMMENTARY,
        C.ROLE_FLAG_DUB, C.ROLE_FLAG_EMERGENCY, C.ROLE_FLAG_CAPTION, C.ROLE_FLAG_SUBTITLE,
        C.ROLE_FLAG_SIGN, C.ROLE_FLAG_DESCRIBES_VIDEO, C.ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND,
        C.ROLE_FLAG_ENHANCED_DIALOG_INTELLIGIBILITY, C.ROLE_FLAG_TRANSCRIBES_DIALOG, C.ROLE_FLAG_EASY_TO_READ,
        C.ROLE_FLAG_TRICK_PLAY
    };
    private static final String[] VALUES = {
        "main", "alternate", "supplementary", "commentary",
        "dub", "emergency", "caption", "subtitle",
        "sign", "description", "enhanced-audio-intelligibility",
        "enhanced-audio-intelligibility", "caption", "easyreader",
        "trickmode"
    };

    private MediaTrackRolesKt() {
    }

    public static List<MediaTrackRole> toMediaTrackRoles(Format format) {
        List<MediaTrackRole> roles = new ArrayList<>();
        for (int i = 0; i < FLAGS.length; i++) {
            if ((format.roleFlags & FLAGS[i]) != 0) {
                roles.add(new MediaTrackRole(ROLE_SCHEME, VALUES[i], null));
            }
        }
        return Collections.unmodifiableList(roles);
    }

    public static List<MediaTrackRole> getRoles(Format format) {
        return toMediaTrackRoles(format);
    }

    public static boolean isForced(Format format) {
        return (format.selectionFlags & C.SELECTION_FLAG_FORCED) != 0;
    }

    /** Whether a track with this renderer support passes the filter (is kept). */
    public static boolean matchesFilter(MediaFilter filter, int trackSupport) {
        return !FormatFilter.matchesFilter(filter, trackSupport);
    }
}
