/*
 * A mutable holder of four labelers, one for each kind of track or quality. Each is read and
 * written through its own getter and setter without checks. Every field starts null, and passing
 * null to a setter puts it back in that state. Unlike AdaptationConfig it is not Parcelable.
 */
package com.bitmovin.player.api.media;

import com.bitmovin.player.api.media.audio.AudioLabeler;
import com.bitmovin.player.api.media.audio.quality.AudioQualityLabeler;
import com.bitmovin.player.api.media.subtitle.SubtitleLabeler;
import com.bitmovin.player.api.media.video.quality.VideoQualityLabeler;

/**
 * Custom labelers for the tracks and qualities of a source. A labeler left null keeps the
 * track's or quality's own label.
 */
public class LabelingConfig {
    /**
     * Null until setAudioLabeler is called.
     */
    private AudioLabeler audioLabeler;
    private SubtitleLabeler subtitleLabeler;
    private VideoQualityLabeler videoQualityLabeler;
    private AudioQualityLabeler audioQualityLabeler;

    public AudioLabeler getAudioLabeler() {
        return audioLabeler;
    }

    public void setAudioLabeler(AudioLabeler audioLabeler) {
        this.audioLabeler = audioLabeler;
    }

    public SubtitleLabeler getSubtitleLabeler() {
        return subtitleLabeler;
    }

    /**
     * Replaces any earlier subtitle labeler, so the last call wins.
     */
    public void setSubtitleLabeler(SubtitleLabeler subtitleLabeler) {
        this.subtitleLabeler = subtitleLabeler;
    }

    public VideoQualityLabeler getVideoQualityLabeler() {
        return videoQualityLabeler;
    }

    public void setVideoQualityLabeler(VideoQualityLabeler videoQualityLabeler) {
        this.videoQualityLabeler = videoQualityLabeler;
    }

    public AudioQualityLabeler getAudioQualityLabeler() {
        return audioQualityLabeler;
    }

    /**
     * Accepts null, which removes a custom audio quality labeler set earlier.
     */
    public void setAudioQualityLabeler(AudioQualityLabeler audioQualityLabeler) {
        this.audioQualityLabeler = audioQualityLabeler;
    }
}
