/*
 * Audio-track specialisation of BaseQualitySelector for the local ExoPlayer engine. It turns each
 * Format into an AudioQuality and reports formats passed to onQualityAdded as MediaFiltered
 * warnings. It also maps the base class's current, selected and pending callbacks to
 * AudioQualityChanged, AudioDownloadQualityChanged and AudioPlaybackQualityChanged events.
 * rememberAudioQuality stores the current quality, and the next updateTrackGroup re-selects a
 * quality with the same bitrate, or "auto" when none matches.
 */
package com.bitmovin.player.cast.audio.quality;

import android.os.Handler;

import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.MediaFilter;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.quality.BaseQualitySelector;
import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.exoplayer.filter.MediaFilterUtil;
import com.bitmovin.player.trackselection.AdaptiveTrackSelector;
import com.bitmovin.player.util.support.PlayerUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import java.util.ArrayList;
import java.util.List;

public class LocalAudioQualityManager extends BaseQualitySelector<AudioQuality> implements AudioQualityController {

    /**
     * Set by rememberAudioQuality and consumed by the next restore. A null value means there is
     * nothing to restore.
     */
    private AudioQuality qualityToRestore;

    public LocalAudioQualityManager(EventEmitter2 eventEmitter, SourceRegistry sourceProvider, DeficiencyService deficiencyService, PlaylistState playlistState, PlayerEngine trackProvider, AdaptiveTrackSelector renderersProvider, ExoTrackSelection.Factory trackSelectionFactory, Handler mainHandler) {
        super(
            C.TRACK_TYPE_AUDIO,
            AudioQualityController.DEFAULT_AUDIO_QUALITY,
            eventEmitter,
            sourceProvider,
            deficiencyService,
            playlistState,
            trackProvider,
            renderersProvider,
            trackSelectionFactory,
            mainHandler);

        register();
    }

    /**
     * Restores the remembered audio quality by matching its bitrate, falling back to "auto".
     */
    private void restoreQuality() {
        AudioQuality audioQuality = qualityToRestore;
        if (audioQuality == null) {
            return;
        }
        int bitrate = audioQuality.getBitrate();
        // Cleared before selecting, so one remember leads to at most one restore.
        qualityToRestore = null;

        for (AudioQuality quality : qualities) {
            // Matches by bitrate because ids can be freshly generated when a format has none.
            // Example: a remembered bitrate of 128000 with new qualities of 64000 and 128000
            // selects the second. With only 64000 it falls back to "auto".
            if (PlayerUtils.equalsNullSafe(quality.getBitrate(), bitrate)) {
                setAudioQuality(quality.getId());
                return;
            }
        }

        setAudioQuality("auto");
    }

    @Override
    protected void onQualityAdded(Format format) {
        // Builds the warning text from the format's id, language, codecs and bitrate, and emits it
        // through the deficiency service.
        SourceEvent.Warning warning = new SourceEvent.Warning(
            SourceWarningCode.MediaFiltered,
            "The audio quality with ID " + format.id + ", language " + format.language + ", codecs " + format.codecs + " and bitrate " + format.bitrate + " was filtered out of the playback session"
        );
        deficiencyService.emitWarningEvent(warning);
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    protected AudioQuality buildQuality(Format format) {
        // Integer division, so 128000 gives "128kbps" and 127999 gives "127kbps". An unset
        // bitrate, which is Format.NO_VALUE (-1), gives "0kbps".
        String label = (format.bitrate / 1000) + "kbps";
        String id = format.id;
        if (id == null) {
            // A format without an id gets an id from BaseQualitySelector.generateId.
            id = BaseQualitySelector.generateId();
        }

        return new AudioQuality(id, label, format.bitrate, format.codecs);
    }

    @Override
    public AudioQuality getAudioQuality() {
        return currentQuality;
    }

    @Override
    public List<AudioQuality> getAvailableAudioQualities() {
        // A copy is returned so callers cannot change the stored list.
        return new ArrayList<>(qualities);
    }

    @Override
    public AudioQuality getPlaybackAudioData() {
        return pendingQuality;
    }

    @Override
    public void setAudioQuality(String audioQualityId) {
        selectQualityById(audioQualityId);
    }

    /**
     * Remembers the current audio quality in order to apply it again when the track group is updated.
     */
    @Override
    public void rememberAudioQuality() {
        qualityToRestore = currentQuality;
    }

    @Override
    protected void updateTrackGroup(TrackGroup trackGroup) {
        // The base update runs first, so the restore searches the qualities of the new track
        // group.
        super.updateTrackGroup(trackGroup);
        restoreQuality();
    }

    @Override
    protected void notifyPendingQualityChanged(AudioQuality previousQuality, AudioQuality newQuality) {
        eventBus.emit(new PlayerEvent.AudioPlaybackQualityChanged(previousQuality, newQuality));
    }

    @Override
    protected Format getCurrentFormat() {
        return playerEngine.getAudioRenderer();
    }

    @Override
    protected boolean isSupportedId(String id) {
        // An id is accepted only when it contains "audio". Null is rejected.
        return id != null && id.contains("audio");
    }

    @Override
    protected boolean isFilteredOut(TrackGroup trackGroup, int index, Format format) {
        // No format is filtered out until a track mapping exists.
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return false;
        }

        // The audio filter comes from the playlist's playback config. Track support is looked up
        // by audio renderer index, by the group's position within that renderer's groups, and by
        // the format index within the group.
        MediaFilter audioFilter = playlistState.getConfig().getPlaybackConfig().getAudioFilter();
        int audioRendererIndex = BaseQualitySelector.indexOfTrack(playerEngine, C.TRACK_TYPE_AUDIO);
        return MediaFilterUtil.isFilteredOut(audioFilter,
                mappedTrackInfo.getTrackSupport(audioRendererIndex, mappedTrackInfo.getTrackGroups(audioRendererIndex).indexOf(trackGroup), index));
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected void notifyCurrentQualityChanged(AudioQuality from, AudioQuality to) {
        // Current-quality changes are published as a source event, unlike pending changes, which
        // use a player event.
        eventBus.emit(new SourceEvent.AudioQualityChanged(from, to));
    }

    @Override
    protected AudioQuality withLabel(AudioQuality quality, String newLabel) {
        // Copies the quality with only the label replaced.
        return new AudioQuality(quality.getId(), newLabel, quality.getBitrate(), quality.getCodec());
    }

    @Override
    protected void notifyQualitySelected(AudioQuality from, AudioQuality to) {
        this.eventBus.emit(new SourceEvent.AudioDownloadQualityChanged(from, to));
    }

    @Override
    protected String resolveLabel(String id) {
        return null;
    }
}
