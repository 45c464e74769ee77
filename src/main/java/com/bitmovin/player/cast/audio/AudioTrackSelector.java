package com.bitmovin.player.cast.audio;

import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.core.SourceDisposable;

import java.util.List;

/**
 * Audio track listing and selection by id. As a SourceDisposable, implementations are released
 * through dispose().
 */
public interface AudioTrackSelector extends SourceDisposable {
    /**
     * Gets all the available audio tracks
     *
     * @return A list of audio tracks
     */
    List<AudioTrack> getAvailableAudio();

    /**
     * Forces to change and audio track
     *
     * @param trackId The id of the track to select
     */
    void setAudio(String trackId);

    /**
     * Gets the currently selected audio track
     *
     * @return The selected audio
     */
    AudioTrack getAudio();
}
