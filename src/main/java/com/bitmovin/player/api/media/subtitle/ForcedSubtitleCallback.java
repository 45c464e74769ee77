package com.bitmovin.player.api.media.subtitle;

/**
 * App-supplied rule: returning true marks the given track as a forced subtitle.
 */
public interface ForcedSubtitleCallback {
    /**
     * Allows to implement a custom logic to decide whether a subtitle is a 'forced subtitle' or not.
     *
     * @param subtitleTrack the subtitle track to decide whether it's a forced subtitle
     * @return a decision whether or not the subtitle is a forced subtitle
     */
    boolean isForcedSubtitle(SubtitleTrack subtitleTrack);
}
