/*
 * Keeps a list of qualities for one renderer type, built from the active track group, and tracks
 * three values: currentQuality, which follows selectQualityById; pendingQuality, which follows the
 * format entering the renderer; and currentFormat, which follows the downstream format being
 * loaded. Listeners on the player engine and the event bus feed format and track changes in, and
 * subclasses turn formats into qualities and announce changes through the notify hooks. Track
 * changes rebuild the list through onTracksChanged2 and updateTrackGroup, downstream formats go
 * through updateCurrentFormat, and renderer input formats go through updatePendingFormat.
 * selectQualityById writes a fixed selection override to the adaptive track selector, or handles
 * the "auto" case. register hooks the listeners, and dispose unhooks them, clears state and sets
 * the disposed flag that the handlers check.
 */
package com.bitmovin.player.quality;

import android.os.Handler;
import android.util.Pair;

import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.media.Quality;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.core.SourceDisposable;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.trackselection.AdaptiveTrackSelector;
import com.bitmovin.player.exoplayer.trackselection.OverridableTrackSelection;
import com.bitmovin.player.util.support.PlayerUtils;
import com.bitmovin.player.util.support.TrackLabels;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.MediaItem;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Subclasses fix the renderer type and the default quality through the constructor, and the owner
 * releases everything through dispose.
 */
public abstract class BaseQualitySelector<E extends Quality> implements SourceDisposable {
    /**
     * Set only by dispose and never cleared again; the callbacks check it, directly or through
     * onTracksChanged2 and applyFormat, so late events leave the cleared state alone.
     */
    private boolean disposed = false;
    /**
     * Track group of this renderer's active selection; onTracksChanged2 compares against it so the
     * qualities list is rebuilt only when the group changes.
     */
    protected TrackGroup currentTrackGroup;
    protected Format currentFormat;
    protected Format pendingFormat;
    /**
     * Fallback stored at construction; reset and the "auto" branch of selectQualityById put it
     * back into currentQuality.
     */
    private final E defaultQuality;
    protected E currentQuality;
    protected E pendingQuality;
    /**
     * Replaced as a whole by updateTrackGroup instead of being edited in place, and emptied by
     * reset; lookups by id scan it in order.
     */
    protected List<E> qualities;
    protected OverridableTrackSelection.OverrideResolver trackNameResolver;
    protected DeficiencyService deficiencyService;
    protected SourceRegistry sourceHolder;
    protected PlaylistState playlistState;
    protected AdaptiveTrackSelector trackSelector;
    protected PlayerEngine playerEngine;
    protected ExoTrackSelection.Factory trackSelectionFactory;
    protected EventEmitter2 eventBus;
    /**
     * Track type this selector handles, matched against media load data, the renderer input
     * callbacks and the engine's renderer types.
     */
    private final int rendererType;
    private Handler handler;
    private final EventListener<PlayerEvent.Active> activeListener = active -> onPlayerActive(active);
    private final MediaSourceEventListener downstreamListener = new MediaSourceEventListener() {
        @Override
        public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, com.google.android.exoplayer2.source.MediaLoadData mediaLoadData) {
            // The media source listener receives loads of every track type, so only those matching
            // rendererType update currentFormat.
            if (BaseQualitySelector.this.disposed || mediaLoadData.trackType != BaseQualitySelector.this.rendererType) {
                return;
            }
            BaseQualitySelector.this.updateCurrentFormat(mediaLoadData.trackFormat);
        }





    };
    private final EventListener<PlayerEvent.PlaylistTransition> transitionListener = playlistTransition -> onPlaylistTransition(playlistTransition);
    private final AnalyticsListener audioVideoListener = new AnalyticsListener() {
        @Override
        public void onVideoInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format) {
            // The video callback acts only for a selector built with renderer type 2, and the
            // audio callback below only for type 1.
            if (BaseQualitySelector.this.rendererType != 2 || BaseQualitySelector.this.disposed) {
                return;
            }
            BaseQualitySelector.this.onRendererFormatChanged(eventTime, format);
        }

        @Override
        public void onAudioInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format) {
            if (BaseQualitySelector.this.rendererType != 1 || BaseQualitySelector.this.disposed) {
                return;
            }
            BaseQualitySelector.this.onRendererFormatChanged(eventTime, format);
        }

        @Override
        public void onTracksChanged(AnalyticsListener.EventTime eventTime, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            // No disposed check is needed here because onTracksChanged2 makes its own.
            BaseQualitySelector.this.onTracksChanged2(trackSelections);
        }



































































    };

    protected abstract E buildQuality(Format format);

    protected abstract Format getCurrentFormat();

    /**
     * Returning true filters the format out: it is handed to onQualityAdded (which reports it)
     * instead of being added as a quality in updateTrackGroup.
     */
    protected abstract boolean isFilteredOut(TrackGroup trackGroup, int index, Format format);

    protected abstract boolean isReady();

    protected abstract boolean isSupportedId(String str);

    protected abstract void notifyCurrentQualityChanged(E e, E e2);

    protected abstract void notifyPendingQualityChanged(E e, E e2);

    protected abstract void notifyQualitySelected(E e, E e2);

    protected abstract void onQualityAdded(Format format);

    protected abstract String resolveLabel(String str);

    protected abstract E withLabel(E e, String str);

    public BaseQualitySelector(int i, E e, EventEmitter2 eventEmitter2, SourceRegistry sourceRegistry, DeficiencyService deficiencyService, PlaylistState playlistState, PlayerEngine playerEngine, AdaptiveTrackSelector adaptiveTrackSelector, ExoTrackSelection.Factory factory, Handler handler) {
        // Maps a candidate format index to the index of the format whose id equals
        // resolveLabel(candidate id). For example, if id "a" resolves to "b" and "b" sits at index
        // 3, it returns 3. It returns -1 when disposed, not ready, when the candidate id is not in
        // qualities, or when the resolved id is null or unchanged.
        this.trackNameResolver = new OverridableTrackSelection.OverrideResolver() {
            @Override
            public int resolveOverride(TrackGroup trackGroup, int currentIndex, int candidateIndex) {
                if (BaseQualitySelector.this.disposed) {
                    return -1;
                }
                if (!BaseQualitySelector.this.isReady()) {
                    return -1;
                }
                String str = trackGroup.getFormat(candidateIndex).id;
                if (BaseQualitySelector.this.findQualityById(str) == null) {
                    return -1;
                }
                String resolvedLabel = BaseQualitySelector.this.resolveLabel(str);
                if (resolvedLabel == null || resolvedLabel.equals(str)) {
                    return -1;
                }
                return BaseQualitySelector.indexOfFormat(trackGroup, resolvedLabel);
            }
        };
        // Fails fast on a null default quality, engine, track selector or selection factory.
        java.util.Objects.requireNonNull(e);
        java.util.Objects.requireNonNull(playerEngine);
        java.util.Objects.requireNonNull(adaptiveTrackSelector);
        java.util.Objects.requireNonNull(factory);
        this.rendererType = i;
        this.defaultQuality = e;
        this.eventBus = eventEmitter2;
        this.sourceHolder = sourceRegistry;
        this.deficiencyService = deficiencyService;
        this.playlistState = playlistState;
        this.playerEngine = playerEngine;
        this.trackSelector = adaptiveTrackSelector;
        this.trackSelectionFactory = factory;
        this.handler = handler;
        // The list must exist before reset runs, because reset clears it.
        this.qualities = new ArrayList<>();
        // reset seeds currentQuality with the default, and init runs inside this constructor, so a
        // subclass override runs before that subclass's own field initializers.
        reset();
        init();
    }

    protected void init() {
    }

    protected static String generateId() {
        return UUID.randomUUID().toString();
    }

    /**
     * pendingQuality is assigned before the hook is called, so the subclass sees the new state
     * while it notifies.
     */
    private void updatePendingQuality(E e, E e2) {
        this.pendingQuality = e2;
        notifyPendingQualityChanged(e, e2);
    }

    /**
     * Repeats of the same format are ignored. Otherwise the old and new formats are mapped to
     * qualities by id, giving null for a null or unknown format, and both are reported through
     * notifyQualitySelected.
     */
    private void updateCurrentFormat(Format format) {
        if (PlayerUtils.equalsNullSafe(format, this.currentFormat)) {
            return;
        }
        E newQuality = format == null ? null : findQualityById(format.id);
        Format previousFormat = this.currentFormat;
        E previousQuality = previousFormat != null ? findQualityById(previousFormat.id) : null;
        this.currentFormat = format;
        notifyQualitySelected(previousQuality, newQuality);
    }

    /**
     * Unlike updateCurrentFormat, the previous value passed on is the stored pendingQuality object
     * rather than a fresh lookup, so it stays valid even if qualities was rebuilt in between.
     */
    protected void updatePendingFormat(Format format) {
        if (PlayerUtils.equalsNullSafe(format, this.pendingFormat)) {
            return;
        }
        E newQuality = format == null ? null : findQualityById(format.id);
        E e = this.pendingQuality;
        this.pendingFormat = format;
        updatePendingQuality(e, newQuality);
    }

    /**
     * Hooks the four listeners, then clears state so the selector starts from the default quality
     * with an empty list.
     */
    protected void register() {
        this.playerEngine.addMediaSourceEventListener(this.downstreamListener);
        this.playerEngine.addAnalyticsListener(this.audioVideoListener);
        this.eventBus.on(PlayerEvent.Active.class, this.activeListener);
        this.eventBus.on(PlayerEvent.PlaylistTransition.class, this.transitionListener);
        reset();
    }

    @Override
    public void dispose() {
        // Unhooks the same four listeners before clearing state and sets disposed last; a task
        // already posted to the handler still runs, but applyFormat then sees the flag.
        this.playerEngine.removeMediaSourceEventListener(this.downstreamListener);
        this.playerEngine.removeAnalyticsListener(this.audioVideoListener);
        this.eventBus.off(this.activeListener);
        this.eventBus.off(this.transitionListener);
        reset();
        this.disposed = true;
    }

    /**
     * Leaves disposed and the listeners untouched; it is used by the constructor, register,
     * dispose and onPlayerActive.
     */
    protected void reset() {
        this.currentFormat = null;
        this.pendingFormat = null;
        this.currentTrackGroup = null;
        this.currentQuality = this.defaultQuality;
        this.pendingQuality = null;
        this.qualities.clear();
    }

    /**
     * Chooses a quality by id, or the adaptive mode for "auto" in any letter case. It returns
     * without effect for a null id or while the selector has no mapped track info yet.
     */
    protected void selectQualityById(String str) {
        if (str == null) {
            return;
        }
        // Position of the first engine renderer whose type equals rendererType.
        int rendererIndex = indexOfTrack(this.playerEngine, this.rendererType);
        MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = this.trackSelector.getCurrentMappedTrackInfo();
        if (currentMappedTrackInfo == null) {
            return;
        }
        TrackGroupArray trackGroups = currentMappedTrackInfo.getTrackGroups(rendererIndex);
        // A fixed id must be in qualities, must differ from the current quality, and must be
        // present in this renderer's track groups before an override is written.
        if (!str.equalsIgnoreCase("auto")) {
            E quality = findQualityById(str);
            if (quality == null) {
                return;
            }
            E e = this.currentQuality;
            if (e != null && quality.getId().equals(e.getId())) {
                return;
            }
            // For example, an id found as the third format of the second group gives the pair (1,
            // 2), which becomes SelectionOverride(1, 2).
            Pair<Integer, Integer> qualityIndex = findQualityIndex(trackGroups, str);
            if (qualityIndex == null) {
                return;
            }
            DefaultTrackSelector.ParametersBuilder parametersBuilder = this.trackSelector.buildUponParameters();
            parametersBuilder.setSelectionOverride(rendererIndex, trackGroups, new DefaultTrackSelector.SelectionOverride(qualityIndex.first.intValue(), qualityIndex.second.intValue()));
            this.trackSelector.setParameters(parametersBuilder);
            // currentQuality changes as soon as the parameters are set; currentFormat and
            // pendingFormat follow only when the engine reports the new formats through the
            // listeners.
            setCurrentQuality(quality);
            return;
        }
        // Auto branch: the existing override for this renderer goes through
        // PlayerUtils.validateTrackOverride and is reapplied only when the result is non-null, and
        // then currentQuality returns to the default.
        DefaultTrackSelector.Parameters parameters = this.trackSelector.getParameters();
        DefaultTrackSelector.ParametersBuilder parametersBuilder = parameters.buildUpon();
        DefaultTrackSelector.SelectionOverride override = PlayerUtils.validateTrackOverride(parameters.getSelectionOverride(rendererIndex, trackGroups), trackGroups);
        if (override != null) {
            parametersBuilder = PlayerUtils.applyTrackSelectionOverride(parametersBuilder, trackGroups, rendererIndex, override);
        }
        this.trackSelector.setParameters(parametersBuilder);
        setCurrentQuality(this.defaultQuality);
    }

    /**
     * Exact, case-sensitive match on getId(); returns null when no quality matches.
     */
    protected E findQualityById(String str) {
        for (E e : this.qualities) {
            if (e.getId().equals(str)) {
                return e;
            }
        }
        return null;
    }

    /**
     * The subclass builds the quality, then TrackLabels supplies a label from the default source's
     * config, or from null when there is no default source; withLabel is applied only when that
     * label differs.
     */
    protected E createQuality(Format format) {
        E quality = buildQuality(format);
        Source defaultSource = this.sourceHolder.getDefaultSource();
        String label2 = TrackLabels.getLabel(defaultSource != null ? defaultSource.getConfig() : null, quality);
        return !PlayerUtils.equalsNullSafe(label2, quality.getLabel()) ? withLabel(quality, label2) : quality;
    }

    /**
     * Returns the first non-null selection whose selected format has a sample MIME type accepted
     * by isSupportedId, which singles out this renderer's entry in the array; returns null if none
     * qualifies.
     */
    private com.google.android.exoplayer2.trackselection.TrackSelection findActiveTrackSelection(TrackSelectionArray trackSelections) {
        for (int i = 0; i < trackSelections.length; i++) {
            ExoTrackSelection trackSelection = (ExoTrackSelection) trackSelections.get(i);
            if (trackSelection != null) {
                Format selectedFormat = trackSelection.getSelectedFormat();
                if (selectedFormat != null && isSupportedId(selectedFormat.sampleMimeType)) {
                    return trackSelection;
                }
            }
        }
        return null;
    }

    /**
     * Runs later from the handler post in onPlaylistTransition, so it rechecks disposed at that
     * time.
     */
    private void applyFormat(Format format) {
        if (this.disposed) {
            return;
        }
        updatePendingFormat(format);
    }

    /**
     * No-op when the value is unchanged, so notifyCurrentQualityChanged fires only on a real
     * change and receives the old and new values.
     */
    private void setCurrentQuality(E e) {
        if (PlayerUtils.equalsNullSafe(this.currentQuality, e)) {
            return;
        }
        E e2 = this.currentQuality;
        this.currentQuality = e;
        notifyCurrentQualityChanged(e2, e);
    }

    /**
     * Every Active event clears the formats, track group and qualities, and restores the default
     * quality.
     */
    private void onPlayerActive(PlayerEvent.Active active) {
        if (this.disposed) {
            return;
        }
        reset();
    }

    /**
     * Rereads the engine's selections and stops if none belongs to this renderer. Otherwise it
     * rebuilds qualities at once, reads getCurrentFormat now, and applies that format to the
     * pending state in a later handler task.
     */
    private void onPlaylistTransition(PlayerEvent.PlaylistTransition playlistTransition) {
        TrackSelectionArray currentTrackSelections = this.playerEngine.getCurrentTrackSelections();
        if (findActiveTrackSelection(currentTrackSelections) == null) {
            return;
        }
        onTracksChanged2(currentTrackSelections);
        Format format = getCurrentFormat();
        this.handler.post(() -> applyFormat(format));
    }

    // Only formats of the currently playing period update the pending format.
    private void onRendererFormatChanged(AnalyticsListener.EventTime eventTime, Format format) {
        if (eventTime.currentWindowIndex != eventTime.windowIndex) {
            return;
        }
        updatePendingFormat(format);
    }

    /**
     * Returns the first (group, track) index pair whose format id equals the given id, searching
     * groups in order, or null when there is no match.
     */
    public static Pair<Integer, Integer> findQualityIndex(TrackGroupArray trackGroups, String str) {
        for (int i = 0; i < trackGroups.length; i++) {
            int formatIndex = indexOfFormat(trackGroups.get(i), str);
            if (formatIndex >= 0) {
                return new Pair<>(Integer.valueOf(i), Integer.valueOf(formatIndex));
            }
        }
        return null;
    }

    /**
     * Rebuilds qualities only when the active group differs by PlayerUtils.equalsNullSafe; a null
     * group, meaning no matching selection, empties the list.
     */
    private void onTracksChanged2(TrackSelectionArray trackSelections) {
        if (this.disposed) {
            return;
        }
        com.google.android.exoplayer2.trackselection.TrackSelection activeTrackSelection = findActiveTrackSelection(trackSelections);
        TrackGroup trackGroup = activeTrackSelection != null ? activeTrackSelection.getTrackGroup() : null;
        if (PlayerUtils.equalsNullSafe(this.currentTrackGroup, trackGroup)) {
            return;
        }
        this.currentTrackGroup = trackGroup;
        updateTrackGroup(trackGroup);
    }

    /**
     * A fresh list is filled in group order and assigned only after the loop. For example, in a
     * group of four where index 1 is filtered out, qualities ends with three entries built from
     * indices 0, 2 and 3.
     */
    protected void updateTrackGroup(TrackGroup trackGroup) {
        List<E> list = new ArrayList<>();
        if (trackGroup == null) {
            this.qualities = list;
            return;
        }
        for (int i = 0; i < trackGroup.length; i++) {
            Format format = trackGroup.getFormat(i);
            if (isFilteredOut(trackGroup, i, format)) {
                onQualityAdded(format);
            } else {
                list.add(createQuality(format));
            }
        }
        this.qualities = list;
    }

    /**
     * Index of the first format in the group with exactly this id, skipping formats whose id is
     * null; returns -1 if none matches.
     */
    protected static int indexOfFormat(TrackGroup trackGroup, String str) {
        for (int i = 0; i < trackGroup.length; i++) {
            String str2 = trackGroup.getFormat(i).id;
            if (str2 != null && str2.equals(str)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of the first engine renderer with the given type, or -1 if there is none.
     */
    protected static int indexOfTrack(PlayerEngine playerEngine, int i) {
        for (int i2 = 0; i2 < playerEngine.getRendererCount(); i2++) {
            if (playerEngine.getRendererType(i2) == i) {
                return i2;
            }
        }
        return -1;
    }
}
