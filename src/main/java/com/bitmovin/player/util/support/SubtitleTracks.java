/*
 * Filters and searches the subtitle tracks listed in a SourceConfig; a null config gives an empty
 * list or null instead of throwing.
 */
package com.bitmovin.player.util.support;

import com.bitmovin.player.api.media.Track;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.source.SourceConfig;

import java.util.ArrayList;
import java.util.List;

public class SubtitleTracks {

    public static List<SubtitleTrack> getEmbeddedSubtitleTracks(SourceConfig sourceConfig) {
        List<SubtitleTrack> results = new ArrayList<>();
        if (sourceConfig == null) return results;

        for (Track t : sourceConfig.getSubtitleTracks()) {
            // Tracks with a null or empty URL count as embedded. Each is cast to SubtitleTrack, so
            // the list must hold only that type.
            if (t.getUrl() == null || t.getUrl().isEmpty()) {
                results.add((SubtitleTrack)t);
            }
        }
        return results;
    }

    public static SubtitleTrack findSubtitleTrackById(SourceConfig sourceConfig, String id) {
        if (sourceConfig == null) return null;

        for (SubtitleTrack t : sourceConfig.getSubtitleTracks()) {
            // Null-safe equality means a null id finds the first track whose id is null.
            if (PlayerUtils.equalsNullSafe(t.getId(), id)) {
                return t;
            }
        }
        return null;
    }
}
