package com.bitmovin.player.api.media.audio.quality;

/**
 * Returns the display name to use for the given audio quality.
 */
public interface AudioQualityLabeler {
    /**
     * May customize the label for a certain audio quality.
     *
     * @param audioQuality the audio quality which will be labeled
     * @return the customized name of an audio quality.
     */
    String getAudioQualityLabel(AudioQuality audioQuality);
}
