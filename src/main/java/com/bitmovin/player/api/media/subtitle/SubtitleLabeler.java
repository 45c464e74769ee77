package com.bitmovin.player.api.media.subtitle;

/**
 * Returns the display name to use for the given subtitle track.
 */
public interface SubtitleLabeler {
    /**
     * May customize the label for a certain subtitle track.
     *
     * @param subtitleTrack the subtitle track which will be labeled
     * @return the customized name of a subtitle track.
     */
    String getSubtitleLabel(SubtitleTrack subtitleTrack);
}
