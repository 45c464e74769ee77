/*
 * Mirrors the audio track groups that the playback engine maps to its audio renderer as public
 * AudioTrack objects, and switches between them on request. Each onTracksChanged callback first
 * runs registerNewTracks, which drops groups no longer mapped, warns about groups whose formats
 * all fail the configured audio filter, and registers each new group under an id taken from an
 * incrementing counter. It then runs updateCurrentAudio, which resolves the selected audio group
 * back to its registered track. The maps audioTracksById and trackGroupsById share keys and are
 * kept in step by registerTrack and removeAudioTracks, while setAudio turns an id into a selection
 * override on the track selector. A source unload or dispose clears all of this state and restarts
 * the counter at 0.
 */
package com.bitmovin.player.cast.audio;

import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.LabelingConfig;
import com.bitmovin.player.api.media.MediaFilter;
import com.bitmovin.player.api.media.MediaTrackRole;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.core.time.LatencyController;
import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.exoplayer.AbstractPlayerListener;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.media.roles.MediaTrackRolesKt;
import com.bitmovin.player.trackselection.AdaptiveTrackSelector;
import com.bitmovin.player.cast.audio.quality.AudioQualityController;
import com.bitmovin.player.util.support.PlayerUtils;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps track of the audio tracks reported by ExoPlayer and handles the selection of an audio track.
 */
public class AudioTrackManager implements AudioTrackSelector  {

    private EventEmitter2 eventBus;
    private SourceRegistry sourceProvider;
    private DeficiencyService eventSink;
    private PlaylistState playerConfigProvider;
    private LatencyController playbackClock;
    private AudioQualityController trackSelectorUpdater;
    private PlayerEngine rendererInfo;
    private AdaptiveTrackSelector trackSelector;
    /**
     * Registered tracks keyed by their counter-based id; each key also has an entry in
     * trackGroupsById holding the group the track was built from.
     */
    private Map<String, AudioTrack> audioTracksById;
    private Map<String, TrackGroup> trackGroupsById;
    /**
     * Track resolved from the latest reported selection, or null when no audio group is selected,
     * when the selected group was never registered, or after clearTracks.
     */
    private AudioTrack currentAudio;
    /**
     * Next id to hand out; ids are the decimal strings of this counter, so after a clear the first
     * new track again gets id "0".
     */
    private int trackCounter = 0;
    /**
     * True until the first notifyAudioChanged call after construction or a clear; while true,
     * registerNewTracks flags the selected group as default and no AudioChanged event is emitted.
     */
    private boolean firstTrackPending = true;
    /**
     * Set by dispose so that late callbacks from the engine or the event bus return early instead
     * of refilling the cleared state.
     */
    private boolean disposed = false;

    private AbstractPlayerListener trackListener = new AbstractPlayerListener() {
        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            if (disposed) {
                return;
            }

            // Order matters: updateCurrentAudio can only resolve the selected group to a track
            // once registerNewTracks has put that group into trackGroupsById.
            registerNewTracks(trackSelections);
            updateCurrentAudio(trackSelections);
        }
    };

    /**
     * Subscribes to engine and unload events at the end of construction, so tracking starts as
     * soon as the manager is built.
     */
    public AudioTrackManager(
            EventEmitter2 eventBus,
            SourceRegistry sourceProvider,
            DeficiencyService eventSink,
            PlaylistState playerConfigProvider,
            LatencyController playbackClock,
            AudioQualityController trackSelectorUpdater,
            PlayerEngine rendererInfo,
            AdaptiveTrackSelector trackSelector
    ) {
        this.eventBus = eventBus;
        this.sourceProvider = sourceProvider;
        this.eventSink = eventSink;
        this.playerConfigProvider = playerConfigProvider;
        this.playbackClock = playbackClock;
        this.trackSelectorUpdater = trackSelectorUpdater;
        this.rendererInfo = rendererInfo;
        this.trackSelector = trackSelector;
        this.audioTracksById = new HashMap<>();
        this.trackGroupsById = new HashMap<>();

        attachListeners();
    }

    /**
     * Reports a change only when the resolved track instance differs from the previous one; a
     * selected group that was filtered out or never registered resolves to null.
     */
    private void updateCurrentAudio(TrackSelectionArray trackSelections) {
        TrackGroup selectedGroup = findSelectedGroup(trackSelections);
        // With no audio selection, a track that was current is cleared and reported as changed to
        // null; if nothing was current, nothing is emitted.
        if (selectedGroup == null) {
            if (currentAudio != null) {
                AudioTrack previousAudio = currentAudio;

                currentAudio = null;
                notifyAudioChanged(previousAudio, null);
            }
            return;
        }

        AudioTrack newCurrentAudio = findTrackByGroup(selectedGroup);
        AudioTrack previousAudio = currentAudio;
        // Reference comparison is enough because findTrackByGroup returns the instance stored in
        // audioTracksById.
        if (previousAudio == newCurrentAudio) {
            return;
        }

        currentAudio = newCurrentAudio;
        notifyAudioChanged(previousAudio, newCurrentAudio);
    }

    /**
     * Takes the roles from the first format in the group that has a non-null id; a null group, or
     * one where every format id is null, yields an empty unmodifiable list.
     */
    private List<MediaTrackRole> getRoles(TrackGroup group) {
        if (group == null) {
            return Collections.unmodifiableList(new ArrayList<>());
        }

        for (int i = 0; i < group.length; i++) {
            Format format = group.getFormat(i);
            if (format.id == null) {
                continue;
            }

            return MediaTrackRolesKt.toMediaTrackRoles(format);
        }

        return Collections.unmodifiableList(new ArrayList<>());
    }

    private double getCurrentTime() {
        return playbackClock.getCurrentTime();
    }

    private void attachListeners() {
        rendererInfo.addPlayerListener(trackListener);
        eventBus.on(SourceEvent.Unloaded.class, unloadedListener);

        // Starts from the same empty state that an unload leaves behind.
        clearTracks();
    }

    private void clearTracks() {
        currentAudio = null;
        audioTracksById.clear();
        trackGroupsById.clear();
        trackCounter = 0;
        firstTrackPending = true;
    }

    /**
     * Unsubscribes first, then clears, then sets disposed, so any callback that still arrives
     * returns early instead of repopulating the maps.
     */
    @Override
    public void dispose() {
        rendererInfo.removePlayerListener(trackListener);
        eventBus.off(unloadedListener);
        clearTracks();
        disposed = true;
    }

    /**
     * Gets the currently selected audio track
     *
     * @return The selected audio
     */
    @Override
    public AudioTrack getAudio() {
        return currentAudio;
    }

    /**
     * Gets all the available audio tracks
     *
     * @return A list of audio tracks
     */
    @Override
    public List<AudioTrack> getAvailableAudio() {
        if (audioTracksById != null) {
            // A new list is returned on each call, so callers cannot change the registry through
            // it; the order follows the HashMap, not the order of registration.
            return new ArrayList<>(audioTracksById.values());
        }
        return new ArrayList<>();
    }

    /**
     * Forces to change and audio track
     *
     * @param trackId The id of the track to select
     */
    @Override
    public void setAudio(String trackId) {
        AudioTrack audioTrack = audioTracksById.get(trackId);
        TrackGroup trackGroup = trackGroupsById.get(trackId);
        // An id that is unknown in either map is ignored without touching the selection.
        if (audioTrack == null || trackGroup == null) {
            return;
        }

        // dont try to change if they are the same.
        if (currentAudio != null && audioTrack.getId().equals(currentAudio.getId())) {
            return;
        }

        // 1 is the audio track type
        int rendererIndex = findRendererIndex(1);
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        // Without current mapped track info there is no group array to build an override against,
        // so the call does nothing.
        if (mappedTrackInfo == null) {
            return;
        }

        TrackGroupArray renderGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
        // The override is expressed by position in the renderer's current group array, so the
        // group must be found there; a group that is no longer mapped gives -1 and the request is
        // dropped.
        int index = indexOfGroup(trackGroup, renderGroups);
        if (index < 0) {
            return;
        }

        DefaultTrackSelector.ParametersBuilder parametersBuilder = trackSelector.buildUponParameters();

        parametersBuilder.setSelectionOverride(rendererIndex, renderGroups, PlayerUtils.createAutoOverride(index));
        trackSelectorUpdater.rememberAudioQuality();
        // currentAudio is not changed here; it is updated only when the engine later reports the
        // new selection through onTracksChanged, which also emits AudioChanged.
        trackSelector.setParameters(parametersBuilder);
    }

    /**
     * This method analyze the fresh new tracks that have been built by exoplayer
     * to check if we have a new audio track group for our player.
     *
     * @param trackSelections Result track selections
     */
    private void registerNewTracks(TrackSelectionArray trackSelections) {
        // 1 is the audio track type
        int audioRendererIndex = findRendererIndex(1);
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return;
        }

        TrackGroupArray audioTrackGroups = mappedTrackInfo.getTrackGroups(audioRendererIndex);
        if (audioTrackGroups == null) {
            return;
        }

        // Removals run before additions, so a group that disappeared emits AudioRemoved before any
        // AudioAdded from the same callback.
        List<String> removedTrackIds = findRemovedTrackIds(audioTrackGroups);
        removeAudioTracks(removedTrackIds);

        // Only the first new group equal to the selected group is flagged as default, and only
        // while no first selection has been reported; once found, the check stops for the rest of
        // the loop.
        boolean shouldCheckSelectedTrack = firstTrackPending;
        MediaFilter audioFilter = playerConfigProvider.getConfig().getPlaybackConfig().getAudioFilter();

        for (int groupIndex = 0; groupIndex < audioTrackGroups.length; ++groupIndex) {
            TrackGroup trackGroup = audioTrackGroups.get(groupIndex);

            if (trackGroup.length == 0) {
                continue;
            }

            boolean groupSupported = false;
            for (int format = 0; format < trackGroup.length; ++format) {
                // A group is kept when at least one of its formats has a renderer support value
                // that passes matchesFilter for the configured audio filter; the rest of its
                // formats are not checked.
                if (MediaTrackRolesKt.matchesFilter(audioFilter, mappedTrackInfo.getTrackSupport(audioRendererIndex, groupIndex, format))) {
                    groupSupported = true;
                    break;
                }
            }

            if (!groupSupported) {
                // The warning uses the language of the first format with both an id and a
                // language, and prints null when there is none.
                String languageName = getLanguage(trackGroup);
                SourceEvent.Warning warning = new SourceEvent.Warning(
                        SourceWarningCode.MediaFiltered,
                        "An audio track for language " + languageName + " was filtered out of the playback session"
                );
                eventSink.emitWarningEvent(warning);
                continue;
            }

            // Groups that are already registered are skipped, so repeated callbacks with unchanged
            // groups add nothing; the check relies on TrackGroup equality and scans every stored
            // group.
            if (trackGroupsById.containsValue(trackGroup)) {
                continue;
            }

            boolean isSelected = false;
            if (shouldCheckSelectedTrack) {
                isSelected = trackGroup.equals(findSelectedGroup(trackSelections));
                shouldCheckSelectedTrack = !isSelected;
            }

            AudioTrack newTrack = createAudioTrack(trackGroup, isSelected);
            registerTrack(newTrack, trackGroup);

            // AudioAdded carries the playback time at the moment of registration.
            eventBus.emit(new SourceEvent.AudioAdded(newTrack, getCurrentTime()));
        }
    }

    /**
     * Linear search by TrackGroup equality; returns -1 when the group is absent.
     */
    private int indexOfGroup(TrackGroup group, TrackGroupArray renderGroups) {
        for (int i=0; i<renderGroups.length; ++i) {
            if (renderGroups.get(i).equals(group)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The first resolved selection after start or a clear emits no AudioChanged. Example: a
     * callback selecting A moves null to A silently, and a later callback selecting B emits
     * AudioChanged(A, B).
     */
    private void notifyAudioChanged(AudioTrack oldAudio, AudioTrack newAudio) {
        if (!firstTrackPending) {
            eventBus.emit(new SourceEvent.AudioChanged(oldAudio, newAudio));
        }
        firstTrackPending = false;
    }

    private void onSourceUnloaded(SourceEvent.Unloaded event) {
        if (disposed) {
            return;
        }

        // The tracks are dropped without emitting AudioRemoved events.
        clearTracks();
    }

    private final EventListener<SourceEvent.Unloaded> unloadedListener = this::onSourceUnloaded;

    private SourceType getSourceType() {
        // Used only by createAudioTrack to choose between the HLS group id and the language as the
        // label.
        return sourceProvider.getActiveSource().getConfig().getType();
    }

    /**
     * Each id is removed from both maps, and AudioRemoved is emitted only when a track was
     * actually registered under it.
     */
    private void removeAudioTracks(List<String> removedTrackIds) {
        for (String id : removedTrackIds) {
            AudioTrack track = audioTracksById.remove(id);
            trackGroupsById.remove(id);

            if (track != null) {
                eventBus.emit(new SourceEvent.AudioRemoved(track, getCurrentTime()));
            }
        }
    }

    /**
     * Skips formats without an id and returns the first non-null language among the rest; null
     * when none qualify.
     */
    private String getLanguage(TrackGroup trackGroup) {
        if (trackGroup == null) {
            return null;
        }

        for (int i = 0; i < trackGroup.length; i++) {
            Format format = trackGroup.getFormat(i);
            if (format.id == null) {
                continue;
            }

            if (format.language != null) {
                return format.language;
            }
        }

        return null;
    }

    /**
     * Ids whose stored group no longer appears in the renderer's current array are gathered first
     * and removed afterwards, so the map is not modified while it is being iterated.
     */
    private List<String> findRemovedTrackIds(TrackGroupArray audioTrackGroups) {
        List<String> removedTrackIds = new ArrayList<>();
        for (Map.Entry<String, TrackGroup> entry : trackGroupsById.entrySet()) {
            if (!containsGroup(entry.getValue(), audioTrackGroups)) {
                removedTrackIds.add(entry.getKey());
            }
        }

        return removedTrackIds;
    }

    /**
     * Returns the group of the first non-null selection whose selected format has a sample MIME
     * type containing "audio", or null when there is none.
     */
    private TrackGroup findSelectedGroup(TrackSelectionArray trackSelections) {
        for (int i = 0; i < trackSelections.length; i++) {
            ExoTrackSelection selection = (ExoTrackSelection) trackSelections.get(i);
            if (selection == null) {
                continue;
            }

            Format format = selection.getSelectedFormat();
            if (format == null || !isAudioType(format.sampleMimeType)) {
                continue;
            }

            return selection.getTrackGroup();
        }

        return null;
    }

    /**
     * Both maps are written under the same id so that their key sets stay equal.
     */
    private void registerTrack(AudioTrack audioTrack, TrackGroup group) {
        audioTracksById.put(audioTrack.getId(), audioTrack);
        trackGroupsById.put(audioTrack.getId(), group);
    }

    private boolean containsGroup(TrackGroup group, TrackGroupArray trackGroups) {
        for (int i = 0; i < trackGroups.length; ++i) {
            if (trackGroups.get(i).equals(group)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the track with a fresh counter id, then lets a configured audio labeler replace the
     * label. Example: a non-HLS group with language "de" and counter 3 gets id "3" and label "de";
     * if the labeler returns "German", a copy with that label is returned instead.
     */
    private AudioTrack createAudioTrack(TrackGroup trackGroup, boolean isDefault) {
        String rawLanguage = getLanguage(trackGroup);
        // A missing language becomes "unknown", which is used as the language and, outside HLS,
        // also as the label.
        rawLanguage = rawLanguage == null ? "unknown" : rawLanguage;

        String label = "";
        switch (getSourceType()) {
            case Hls:
                label = getGroupId(trackGroup);
                break;
            default:
                label = rawLanguage;
                break;
        }

        // For HLS the label is the group id, otherwise the language.
        AudioTrack audioTrack = new AudioTrack(
                "",
                label,
                String.valueOf(trackCounter++),
                isDefault,
                rawLanguage,
                getRoles(trackGroup)
        );

        String correctLabel = resolveLabel(audioTrack);

        // The copy keeps every field of the first instance except the label, and it is made only
        // when the resolved label differs.
        boolean shouldCreateNewTrack = !correctLabel.equals(label);
        if (shouldCreateNewTrack) {
            audioTrack = new AudioTrack(
                audioTrack.getUrl(),
                correctLabel,
                audioTrack.getId(),
                audioTrack.isDefault(),
                audioTrack.getLanguage(),
                audioTrack.getRoles()
            );
        }

        return audioTrack;
    }

    /**
     * Returns the id of the first format that has one, or null when every format id is null.
     */
    private String getGroupId(TrackGroup group) {
        String finalId = null;
        for(int i = 0; i < group.length; i++) {
            Format format = group.getFormat(i);
            if (format.id == null) {
                continue;
            }

            finalId = format.id;
            break;
        }

        return finalId;
    }

    /**
     * Falls back to the track's own label when there is no default source, the source has no
     * config, there is no audio labeler, or the labeler returns null.
     */
    private String resolveLabel(AudioTrack audioTrack) {
        Source source = sourceProvider.getDefaultSource();
        SourceConfig sourceConfig = source != null ? source.getConfig() : null;

        if (sourceConfig == null) {
            return audioTrack.getLabel();
        }

        LabelingConfig labelingConfig = sourceConfig.getLabelingConfig();
        if (labelingConfig.getAudioLabeler() == null) {
            return audioTrack.getLabel();
        }

        String label = labelingConfig.getAudioLabeler().getAudioLabel(audioTrack);
        return label == null ? audioTrack.getLabel() : label;
    }

    /**
     * Maps a group back to its track through the shared id; null when the group was never
     * registered.
     */
    private AudioTrack findTrackByGroup(TrackGroup selectedGroup) {
        for (Map.Entry<String, TrackGroup> entry : trackGroupsById.entrySet()) {
            if (entry.getValue().equals(selectedGroup)) {
                return audioTracksById.get(entry.getKey());
            }
        }
        return null;
    }

    private boolean isAudioType(String mimeType) {
        // This is a substring test, so any MIME type containing "audio", such as
        // "audio/mp4a-latm", counts.
        return mimeType != null && mimeType.contains("audio");
    }

    /**
     * Returns the first renderer of the given type, or -1 when the engine has none.
     */
    private int findRendererIndex(int trackType) {
        for (int i = 0; i < rendererInfo.getRendererCount(); i++) {
            if (rendererInfo.getRendererType(i) == trackType) {
                return i;
            }
        }

        return -1;
    }
}
