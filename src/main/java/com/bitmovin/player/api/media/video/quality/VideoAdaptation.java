package com.bitmovin.player.api.media.video.quality;

/**
 * Return the ID of a video quality; the suggested ID comes from getSuggested() on the data.
 */
public interface VideoAdaptation {

    /**
     * Allows to customize the video adaptation behaviour.
     *
     * @param videoAdaptationData An immutable class which holds data
     *                            which can be used to choose a video quality
     * @return the ID of the video quality which will be selected.
     */
    String onVideoAdaptation(VideoAdaptationData videoAdaptationData);
}
