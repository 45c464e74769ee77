/*
 * Defines listing, reading, selecting and removing subtitle tracks by id string, along with shared
 * anchor constants and the off-track placeholder.
 */
package com.bitmovin.player.subtitle;

import com.bitmovin.player.api.media.subtitle.Cue;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.core.SourceDisposable;

import java.util.List;

public interface SubtitleController2 extends SourceDisposable {
    
    List<SubtitleTrack> getAvailableSubtitles();

    SubtitleTrack getSubtitle();

    void removeSubtitle(String subtitle);

    void setSubtitle(String subtitle);

    Cue.AnchorType middleAnchorType = Cue.AnchorType.AnchorTypeMiddle;
    Cue.AnchorType defaultAnchorType = middleAnchorType;

    /**
     * Being an interface field, this is one shared static instance that implementations place
     * first in their track list and use as the initial selection.
     */
    SubtitleTrack offTrack = new SubtitleTrack("", "off", "bitmovin-off", true, null);
}
