/*
 * Contract shared by the local and remote audio quality managers. It includes a shared "auto"
 * default quality with bitrate 0 and no codec.
 */
package com.bitmovin.player.cast.audio.quality;

import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.core.SourceDisposable;

import java.util.List;

public interface AudioQualityController extends SourceDisposable {
    /**
     * Its "auto" id matches the id LocalAudioQualityManager falls back to when restoring.
     */
    public static final AudioQuality DEFAULT_AUDIO_QUALITY = new AudioQuality("auto", "auto", 0, null);

    public AudioQuality getAudioQuality();

    public List<AudioQuality> getAvailableAudioQualities();

    public AudioQuality getPlaybackAudioData();

    public void setAudioQuality(String qualityId);

    public void rememberAudioQuality();
}
