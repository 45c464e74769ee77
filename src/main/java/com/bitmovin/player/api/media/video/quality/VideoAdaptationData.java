package com.bitmovin.player.api.media.video.quality;

import com.bitmovin.player.api.media.AdaptationData;

/**
 * An immutable class which holds data
 * which can be used in `VideoAdaptation#onVideoAdaptation` to choose a video quality.
 */
public class VideoAdaptationData extends AdaptationData {

    /**
     * Adds nothing to AdaptationData; it only carries the suggested quality ID.
     */
    public VideoAdaptationData(String suggested) {
        super(suggested);
    }
}
