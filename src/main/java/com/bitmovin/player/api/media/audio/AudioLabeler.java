package com.bitmovin.player.api.media.audio;

/**
 * Returns the display name to use for the given audio track.
 */
public interface AudioLabeler {
    /**
     * May customize the label for a certain audio track.
     *
     * @param audioTrack the audio track which will be labeled
     * @return the customized name of an audio track.
     */
    String getAudioLabel(AudioTrack audioTrack);
}
