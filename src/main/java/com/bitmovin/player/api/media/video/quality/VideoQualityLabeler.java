package com.bitmovin.player.api.media.video.quality;

/**
 * Returns the display name to use for the given video quality.
 */
public interface VideoQualityLabeler {
    /**
     * May customize the label for a certain video quality.
     *
     * @param videoQuality the video quality which will be labeled
     * @return the customized name of a video quality.
     */
    String getVideoQualityLabel(VideoQuality videoQuality);
}
