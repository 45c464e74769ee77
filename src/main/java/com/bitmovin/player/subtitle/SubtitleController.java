/*
 * Keeps the player's subtitle track list and the active subtitle in step with the engine's text
 * renderer, and turns engine cues into player Cue events. Engine track changes pass through
 * refreshTracks, which merges the source config's embedded tracks with the text renderer's
 * formats, and then through onTrackSelectionChanged, which adopts whatever the renderer selected.
 * Selection requests go through setSubtitle. It either overrides the renderer's selection or, for
 * a track the renderer does not carry, marks it active with the renderer off. Forced tracks are
 * kept internally but hidden from callers, and are chosen automatically when their language
 * matches the audio. Listeners are registered in the constructor and removed by dispose, after
 * which the disposed flag turns every registered callback into a no-op.
 */
package com.bitmovin.player.subtitle;

import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.Track;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.subtitle.Cue;
import com.bitmovin.player.api.media.subtitle.ForcedSubtitleCallback;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.subtitle.SubtitleTrackController;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.event.DeferredEventQueue;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.core.time.LatencyController;
import com.bitmovin.player.exoplayer.AbstractPlayerListener;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.media.roles.MediaTrackRolesKt;
import com.bitmovin.player.trackselection.AdaptiveTrackSelector;
import com.bitmovin.player.cast.audio.AudioTrackSelector;
import com.bitmovin.player.util.support.PlayerUtils;
import com.bitmovin.player.util.support.SubtitleTracks;
import com.bitmovin.player.util.support.TrackLabels;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubtitleController implements SubtitleController2, SubtitleTrackController {

  // METHODS

  private static SubtitleTrack ignoreForced(SubtitleTrack track) {
    // Maps forced tracks to null so that change events treat them as "off"; a null track stays
    // null.
    if (track == null || track.isForced()) {
      return null;
    }
    return track;
  }

  // STATIC

  private static String captionLabelFormat = "Captions (CC%d)";

  // PROPERTIES

  private SubtitleTrack currentSubtitle;

  /**
   * Set last in dispose; each engine and event callback checks it and returns early.
   */
  private boolean disposed = false;
  private final EventListener<SourceEvent.Unloaded> unloadedListener = unloaded -> onSourceUnloaded(unloaded);
  private final EventListener<SourceEvent.Load> loadListener = load -> onSourceLoaded(load);
  private final EventListener<PlayerEvent.Ready> readyListener = ready -> onPlayerReady(ready);
  private final EventListener<SourceEvent.AudioChanged> audioChangedListener = changed ->
      onAudioChanged(changed);

  /**
   * Track changes refresh the list first so that onTrackSelectionChanged can find the newly
   * selected format's track by id in availableSubtitles.
   */
  private AbstractPlayerListener playerListener = new AbstractPlayerListener() {

    @Override
    public void onCues(List<com.google.android.exoplayer2.text.Cue> cues) {
      onCues2(cues);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
      if (disposed) return;
      refreshTracks();
      onTrackSelectionChanged(trackSelections);
    }
  };

  private EventEmitter2 eventEmitter;
  private SourceRegistry sourceProvider;
  private PlaylistState playerConfig;
  private LatencyController playbackClock;
  private AudioTrackSelector audioTrackProvider;
  private PlayerEngine rendererController;
  private AdaptiveTrackSelector trackSelector;

  /**
   * Every known track, forced ones included; getAvailableSubtitles filters the forced ones out.
   */
  private List<SubtitleTrack> availableSubtitles;
  /**
   * Tracks dropped through removeSubtitle; refreshTracks filters their ids out of the engine's
   * tracks so they are not added again on the next track change.
   */
  private List<SubtitleTrack> removedSubtitles;
  /**
   * Cues that have entered but not yet exited; clearActiveCues drains it with one CueExit per cue.
   */
  private List<Cue> activeCues;

  /**
   * Next number for generated caption labels; resetSubtitles sets it back to 1.
   */
  private int captionCounter;

  public SubtitleController(EventEmitter2 eventEmitter,
                            SourceRegistry sourceProvider,
                            PlaylistState playerConfig,
                            LatencyController playbackClock,
                            AudioTrackSelector audioTrackProvider,
                            PlayerEngine rendererController,
                            AdaptiveTrackSelector trackSelector) {
    this.eventEmitter = eventEmitter;
    this.sourceProvider = sourceProvider;
    this.playerConfig = playerConfig;
    this.playbackClock = playbackClock;
    this.audioTrackProvider = audioTrackProvider;
    this.rendererController = rendererController;
    this.trackSelector = trackSelector;

    this.availableSubtitles = new ArrayList<>();
    this.removedSubtitles = new ArrayList<>();
    this.activeCues = new ArrayList<>();

    // Registration ends with resetSubtitles, so the text renderer starts disabled until a subtitle
    // is selected.
    registerListeners();
  }

  /**
   * Forced tracks never produce added or removed events, matching their absence from
   * getAvailableSubtitles.
   */
  private void notifySubtitleAdded(SubtitleTrack track) {
    if (track.isForced()) {
      return;
    }
    eventEmitter.emit(new SourceEvent.SubtitleAdded(track));
  }

  private void notifySubtitleRemoved(SubtitleTrack track) {
    if (track.isForced()) {
      return;
    }
    eventEmitter.emit(new SourceEvent.SubtitleRemoved(track));
  }

  private static String trackIdOf(SubtitleTrack track) {
    return track != null ? track.getId() : null;
  }

  /**
   * currentSubtitle is assigned only here, and this controller is set as delegate on the new
   * track's controller and cleared from the old one's, so only the active track's controller
   * points here. Each track's controller must be a DelegatingSubtitleTrackController, or the cast
   * throws ClassCastException.
   */
  private void setActiveTrack(SubtitleTrack track) {
    if (currentSubtitle != null) {
      ((DelegatingSubtitleTrackController) currentSubtitle.getController()).setDelegate(null);
    }

    currentSubtitle = track;

    if (track != null) {
      ((DelegatingSubtitleTrackController) track.getController()).setDelegate(this);
    }
  }

  /**
   * Chooses the forced subtitle for the current audio, or null when nothing should change. A
   * non-forced selection always wins, and a forced one already in the audio language is kept.
   * Example: with audio "de" and forced "en" active, it returns the first forced track whose
   * language is "de", if there is one.
   */
  private SubtitleTrack findForcedAudioSubtitle() {
    if (currentSubtitle != null && !currentSubtitle.isForced()) {
      return null;
    }

    AudioTrack audio = audioTrackProvider.getAudio();
    if (audio == null) {
      return null;
    }

    String audioLanguage = audio.getLanguage();

    if (currentSubtitle != null
        && PlayerUtils.equalsNullSafe(currentSubtitle.getLanguage(), audioLanguage)) {
      return null;
    }

    for (SubtitleTrack subtitle : availableSubtitles) {
      if (subtitle.isForced() && PlayerUtils.equalsNullSafe(subtitle.getLanguage(), audioLanguage)) {
        return subtitle;
      }
    }

    return null;
  }

  // DELEGATE

  private double getCurrentTime() {
    // Start time stamped on every new cue, read from the playback clock.
    return playbackClock.getCurrentTime();
  }

  /**
   * The text renderer's track groups, or null before the selector has mapped any tracks.
   */
  private TrackGroupArray getSelectedTrackGroup() {
    int rendererIndex = findRendererIndex(3 /* text */);
    MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
    if (trackInfo == null) {
      return null;
    }
    return trackInfo.getTrackGroups(rendererIndex);
  }

  // SETUP

  private void registerListeners() {
    rendererController.addPlayerListener(playerListener);
    eventEmitter.on(PlayerEvent.Ready.class, readyListener);
    eventEmitter.on(SourceEvent.Unloaded.class, unloadedListener);
    eventEmitter.on(SourceEvent.Load.class, loadListener);
    eventEmitter.on(SourceEvent.AudioChanged.class, audioChangedListener);
    resetSubtitles();
  }

  /**
   * Applies findForcedAudioSubtitle's choice; a null choice leaves the selection as it is.
   */
  private void selectDefaultSubtitle() {
    Track track = findForcedAudioSubtitle();
    if (track != null) {
      setSubtitle(track.getId());
    }
  }

  /**
   * Disables the text renderer and forgets the active track, all tracks and the removal list,
   * without emitting SubtitleRemoved or SubtitleChanged events.
   */
  private void resetSubtitles() {
    DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
    builder.setRendererDisabled(findRendererIndex(3 /* text */), true);
    trackSelector.setParameters(builder);

    setActiveTrack(null);
    availableSubtitles.clear();
    removedSubtitles.clear();
    captionCounter = 1;
  }

  // TRACK MANAGEMENT

  private void refreshTracks() {
    // Reconciles availableSubtitles with the embedded config tracks plus the renderer's formats.
    // Tracks that are gone are removed with events. New tracks, minus those the caller removed,
    // pass the forced callback, are swapped for a config track with the same id, get a label and
    // are added.
    int rendererIndex = findRendererIndex(3 /* text */);
    MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
    if (trackInfo == null) {
      return;
    }
    TrackGroupArray trackGroups = trackInfo.getTrackGroups(rendererIndex);
    if (trackGroups == null) {
      return;
    }
    Source source = sourceProvider.getDefaultSource();
    SourceConfig config = source != null ? source.getConfig() : null;

    // find tracks that are no longer present
    List<SubtitleTrack> embeddedTracks = SubtitleTracks.getEmbeddedSubtitleTracks(config);
    List<SubtitleTrack> tracks = embeddedTracks;
    tracks.addAll(buildTracks(trackGroups));
    // When the config and the renderer share an id, the renderer's track wins, since it was added
    // later; the result's order follows the HashMap, not the input.
    tracks =  deduplicateById(tracks);
    for (SubtitleTrack track : missingTracks(availableSubtitles, tracks)) {
      availableSubtitles.remove(track);
      notifySubtitleRemoved(track);
    }

    // find not yet added tracks
    tracks = remainingTracks(removedSubtitles, tracks);
    // Ids already in availableSubtitles are skipped; ids in removedSubtitles were filtered out on
    // the line before.
    for (SubtitleTrack track : remainingTracks(availableSubtitles, tracks)) {
      // The forced callback runs before the config lookup, so a config track with the same id
      // replaces the callback's result.
      track = applyForcedCallback(track, playerConfig);
      SubtitleTrack embeddedTrack = SubtitleTracks.findSubtitleTrackById(config, track.getId());
      if (embeddedTrack != null) track = embeddedTrack;
      if (track.getLabel() == null) {
        // derive a label from the matching format
        Format format = findFormatById(trackGroups, track.getId());
        track = TrackLabels.withLabel(track, labelFor(format));
      }
      // The config may supply its own label; the track is copied only when that label differs from
      // the current one.
      String label = TrackLabels.getLabel(config, track);
      if (!label.equals(track.getLabel())) {
        track = TrackLabels.withLabel(track, label);
      }
      addTrack(track);
    }
  }

  // OVERRIDES -> SubtitleTrackController

  @Override
  public void cueEnter(Cue cue) {
    // Null cues are dropped, which keeps activeCues free of nulls so that clearActiveCues always
    // ends.
    if (cue == null) return;
    PlayerEvent.CueEnter event = new PlayerEvent.CueEnter(cue);
    activeCues.add(cue);
    eventEmitter.emit(event);
  }

  @Override
  public void cueExit(Cue cue) {
    if (cue == null) return;
    activeCues.remove(cue);
    PlayerEvent.CueExit event = new PlayerEvent.CueExit(cue);
    eventEmitter.emit(event);
  }

  @Override
  public void dispose() {
    // Undoes registerListeners, then resets state; disposed is set only after that.
    rendererController.removePlayerListener(playerListener);
    eventEmitter.off(readyListener);
    eventEmitter.off(unloadedListener);
    eventEmitter.off(loadListener);
    eventEmitter.off(audioChangedListener);
    resetSubtitles();
    disposed = true;
  }

  // OVERRIDES

  @Override
  public List<SubtitleTrack> getAvailableSubtitles() {
    // offTrack always comes first, then the non-forced tracks in insertion order, in a new list on
    // each call.
    List<SubtitleTrack> all = new ArrayList<>();
    all.add(SubtitleController2.offTrack);
    for (SubtitleTrack track : availableSubtitles) {
      if (track.isForced()) continue;
      all.add(track);
    }
    return all;
  }

  @Override
  public SubtitleTrack getSubtitle() {
    // A forced track is reported as off, since callers never see forced tracks.
    if (currentSubtitle == null || currentSubtitle.isForced()) {
      return SubtitleController2.offTrack;
    }
    return currentSubtitle;
  }

  @Override
  public void removeSubtitle(String trackId) {
    // Unknown ids are ignored. An active track is turned off first, and the track is recorded once
    // in removedSubtitles so that refreshTracks does not bring it back.
    SubtitleTrack track = findTrackById(availableSubtitles, trackId);
    if (track == null) {
      return;
    }

    if (currentSubtitle == track) {
      setSubtitle(null);
    }

    if (findTrackById(removedSubtitles, track.getId()) == null) {
      removedSubtitles.add(track);
    }
    availableSubtitles.remove(track);
    notifySubtitleRemoved(track);
  }

  /**
   * Selects the track with the given id, or turns subtitles off for a null or unknown id. Passing
   * the current id does nothing, and nothing happens before the selector has mapped tracks.
   */
  @Override
  public void setSubtitle(String id) {
    SubtitleTrack before = currentSubtitle;

    if (id != null) {
      if (before != null && id.equals(before.getId())) return;

      int rendererIndex = findRendererIndex(3 /* text */);
      MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
      if (trackInfo == null) {
        return;
      }
      TrackGroupArray trackGroups = trackInfo.getTrackGroups(rendererIndex);
      int[] indexes = findTrackIndexes(trackGroups, id);
      SubtitleTrack track = findTrackById(availableSubtitles, id);

      // select new subtitle
      if (track != null) {
        DeferredEventQueue events = new DeferredEventQueue(eventEmitter);
        DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
        // The track is not among the renderer's formats, so it becomes active directly with the
        // renderer disabled, and its change event is queued here.
        if (indexes[0] == -1 || indexes[1] == -1) {
          setActiveTrack(track);
          builder.setRendererDisabled(rendererIndex, true);
          events.enqueue(new SourceEvent.SubtitleChanged(before, currentSubtitle));
        } else {
          // For a renderer track, currentSubtitle is left unchanged here; onTracksChanged reports
          // the override, and onTrackSelectionChanged then makes the track active and emits the
          // change.
          builder.setRendererDisabled(rendererIndex, false);
          DefaultTrackSelector.SelectionOverride override =
              new DefaultTrackSelector.SelectionOverride(indexes[0], indexes[1]);
          builder.setSelectionOverride(rendererIndex, trackGroups, override);
        }
        trackSelector.setParameters(builder);
        // Cues of the previous track exit before any change event is sent.
        clearActiveCues();
        // Queued events are only emitted for non-forced tracks.
        if (!track.isForced()) {
          events.flush();
        }
        return;
      }
    }

    // Already off: there is nothing to disable and no event to send.
    if (before == null) return;

    // turn OFF
    DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
    builder.setRendererDisabled(findRendererIndex(3 /* text */), true);
    trackSelector.setParameters(builder);
    setActiveTrack(null);
    clearActiveCues();
    emitSubtitleChanged(before, null);
  }

  /**
   * Later entries replace earlier ones that have the same id.
   */
  private List<SubtitleTrack> deduplicateById(List<SubtitleTrack> tracks) {
    Map<String, SubtitleTrack> mappedTracks = new HashMap<>();
    for (Track track : tracks) {
      mappedTracks.put(track.getId(), (SubtitleTrack) track);
    }
    return new ArrayList<>(mappedTracks.values());
  }

  /**
   * Each cueExit removes index 0, so the loop emits one CueExit per active cue and leaves the list
   * empty.
   */
  private void clearActiveCues() {
    while (activeCues.size() > 0) {
      cueExit(activeCues.get(0));
    }
  }

  // HELPERS

  private static Format findFormatById(TrackGroupArray trackGroups, String id) {
    // Scans every group and format, returning the first format whose id matches, or null.
    for (int i = 0; i < trackGroups.length; i++) {
      TrackGroup group = trackGroups.get(i);
      for (int j = 0; j < group.length; j++) {
        Format format = group.getFormat(j);
        if (PlayerUtils.equalsNullSafe(format.id, id)) {
          return format;
        }
      }
    }
    return null;
  }

  /**
   * Tracks in existingTracks whose id is absent from newTracks. Example: existing [a, b] with new
   * [b, c] gives [a]; an empty new list makes every existing track missing.
   */
  private List<SubtitleTrack> missingTracks(List<SubtitleTrack> existingTracks,
                                            List<SubtitleTrack> newTracks) {
    List<SubtitleTrack> missing = new ArrayList<>();
    if (newTracks.size() == 0) {
      missing.addAll(existingTracks);
      return missing;
    }
    if (existingTracks.size() == 0) {
      return missing;
    }

    for (Track track : existingTracks) {
      SubtitleTrack match = findTrackById(newTracks, track.getId());
      if (match == null) {
        missing.add((SubtitleTrack) track);
      }
    }
    return missing;
  }

  /**
   * Adopts the renderer's selected text format as the active track and emits SubtitleChanged.
   * Selections whose group is not one of the text renderer's groups are skipped. If the selected
   * format has no known track, the method returns at once. Otherwise, when nothing ends up active,
   * the forced subtitle for the audio language is tried.
   */
  private void onTrackSelectionChanged(TrackSelectionArray trackSelections) {
    TrackGroupArray groups = getSelectedTrackGroup();
    if (groups == null) {
      return;
    }
    for (int i = 0; i < trackSelections.length; i++) {
      ExoTrackSelection selection = (ExoTrackSelection) trackSelections.get(i);
      if (selection == null || !containsTrackGroup(groups, selection.getTrackGroup())) {
        continue;
      }
      Format format = selection.getSelectedFormat();
      SubtitleTrack track = findTrackById(availableSubtitles, format.id);
      if (track == null) {
        return;
      }
      SubtitleTrack oldValue = currentSubtitle;
      setActiveTrack(track);
      emitSubtitleChanged(oldValue, track);
    }

    // If no subtitle gets selected after applying the current track selection parameters,
    // ensure subtitles are either turned off or forced subtitles get selected.
    if (currentSubtitle == null) {
      selectDefaultSubtitle();
    }
  }

  /**
   * The event is skipped for forced tracks, but the track is still stored.
   */
  private void addTrack(SubtitleTrack track) {
    availableSubtitles.add(track);
    notifySubtitleAdded(track);
  }

  /**
   * Group and format index of the first format with the id, or {-1, -1} when none matches;
   * setSubtitle builds its SelectionOverride from these.
   */
  private int[] findTrackIndexes(TrackGroupArray trackGroups, String id) {
    for (int i = 0; i < trackGroups.length; i++) {
      for (int j = 0; j < trackGroups.get(i).length; j++) {
        String trackId = trackGroups.get(i).getFormat(j).id;
        if (trackId != null && trackId.equals(id)) {
          return new int[] { i, j };
        }
      }
    }
    return new int[] { -1, -1 };
  }

  /**
   * Compares groups through PlayerUtils.equalsNullSafe, one entry at a time.
   */
  private static boolean containsTrackGroup(TrackGroupArray trackGroups, TrackGroup trackGroup) {
    for (int i = 0; i < trackGroups.length; i++) {
      if (PlayerUtils.equalsNullSafe(trackGroups.get(i), trackGroup)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Tracks in newTracks whose id is not in existingTracks. Matches are removed from newTracks
   * itself, one per existing track. Example: existing [a] with new [a, b] returns [b] and leaves
   * newTracks as [b]. An empty existing list returns a copy and leaves newTracks unchanged.
   */
  private List<SubtitleTrack> remainingTracks(List<SubtitleTrack> existingTracks,
                                                     List<SubtitleTrack> newTracks) {
    List<SubtitleTrack> remaining = new ArrayList<>();
    if (existingTracks.size() == 0) {
      remaining.addAll(newTracks);
      return remaining;
    }
    if (newTracks.size() == 0) {
      return remaining;
    }

    for (Track track : existingTracks) {
      for (int i = 0; i < newTracks.size(); i++) {
        if (newTracks.get(i).getId().equals(track.getId())) {
          newTracks.remove(i);
          break;
        }
      }
    }
    remaining.addAll(newTracks);
    return remaining;
  }

  /**
   * Exact id match; getId() is dereferenced on every listed track, so each must have a non-null
   * id.
   */
  private SubtitleTrack findTrackById(List<SubtitleTrack> tracks, String id) {
    for (SubtitleTrack track : tracks) {
      if (track.getId().equals(id)) {
        return track;
      }
    }
    return null;
  }

  /**
   * Lets the configured ForcedSubtitleCallback decide the forced flag; with no playerConfig or no
   * callback, the track is returned as it is.
   */
  private static SubtitleTrack applyForcedCallback(SubtitleTrack track, PlaylistState playerConfig) {
    if (playerConfig == null) {
      return track;
    }

    ForcedSubtitleCallback callback = playerConfig.getConfig().getPlaybackConfig()
        .getForcedSubtitleCallback();

    if (callback == null) {
      return track;
    }

    return copyWithForced(track, callback.isForcedSubtitle(track));
  }

  /**
   * Copies every field except the forced flag, which is replaced.
   */
  private static SubtitleTrack copyWithForced(SubtitleTrack track, boolean isForced) {
    return new SubtitleTrack(track.getUrl(), track.getMimeType(), track.getLabel(), track.getId(),
        track.isDefault(), track.getLanguage(), isForced, track.getRoles());
  }

  // ADDING NEW SUBTITLES

  public void addSubtitle(SubtitleTrack track) {
    // Replaces any track with the same id. The old track is removed (and turned off if active)
    // before the new one is added with an event. removeSubtitle also records the id in
    // removedSubtitles, so refreshTracks later skips engine tracks with that id.
    if (track == null) return;

    removeSubtitle(track.getId());
    addTrack(track);
  }

  /**
   * Forced tracks count as off, so going from forced to off, or from one forced track to another,
   * emits nothing. Example: a forced "de" track before and null after both give null ids, so no
   * event is sent.
   */
  private void emitSubtitleChanged(SubtitleTrack before, SubtitleTrack after) {
    before = ignoreForced(before);
    after = ignoreForced(after);

    if (PlayerUtils.equalsNullSafe(trackIdOf(before), trackIdOf(after))) return;
    eventEmitter.emit(new SourceEvent.SubtitleChanged(before, after));
  }

  /**
   * Index of the first renderer of the given type, or -1. Every caller passes 3, which the callers
   * mark as text.
   */
  private int findRendererIndex(int type) {
    for (int i = 0; i < rendererController.getRendererCount(); i++) {
      if (rendererController.getRendererType(i) == type) {
        return i;
      }
    }
    return -1;
  }

  /**
   * One track per format that has an id. The label and language both come from the format's
   * language, the URL is empty, the forced flag and roles come from the format, and no track is
   * default.
   */
  private static List<SubtitleTrack> buildTracks(TrackGroupArray trackGroups) {
    List<SubtitleTrack> output = new ArrayList<>();
    for (int i = 0; i < trackGroups.length; i++) {
      TrackGroup group = trackGroups.get(i);
      for (int j = 0; j < group.length; j++) {
        Format format = group.getFormat(j);
        if (format.id != null) {
          output.add(new SubtitleTrack(
            "",
            format.sampleMimeType,
            format.language,
            format.id,
            false,
            format.language,
            MediaTrackRolesKt.isForced(format),
            MediaTrackRolesKt.getRoles(format)
          ));
        }
      }
    }
    return output;
  }

  /**
   * Uses the language if set, else a numbered caption label that advances captionCounter.
   */
  private String labelFor(Format format) {
    String language = format.language;
    if (language != null) {
      return language;
    }
    // Example: with captionCounter at 1 this yields "Captions (CC1)", and the counter moves to 2.
    return String.format(captionLabelFormat, captionCounter++);
  }

  // CUE
  private void onCues2(List<com.google.android.exoplayer2.text.Cue> cues) {
    // Replaces the active cues with the engine's list: all current cues exit first, a null list
    // leaves none, and each engine cue enters stamped with the current time and zero duration.
    if (disposed) return;
    if (rendererController == null) return;

    clearActiveCues();

    if (cues == null) return;

    double startTimeOffset = getCurrentTime();

    for (int i = 0; i < cues.size(); i++) {
      com.google.android.exoplayer2.text.Cue exo = cues.get(i);

      float line = exo.line;
      Cue.LineType lineType = Cue.LineType.fromValue(exo.lineType);
      Cue.AnchorType lineAnchor = Cue.AnchorType.fromValue(exo.lineAnchor);
      float position = exo.position;
      Cue.AnchorType positionAnchor = Cue.AnchorType.fromValue(exo.positionAnchor);

      // -Float.MAX_VALUE is ExoPlayer's unset dimension; an unset line becomes the fraction 0.85
      // with a middle anchor.
      if (line == -Float.MAX_VALUE) {
        line = 0.85f;
        lineAnchor = SubtitleController2.middleAnchorType;
        lineType = Cue.LineType.LineTypeFraction;
      }
      // An unset position becomes 0.5 with the default anchor type.
      if (position == -Float.MAX_VALUE) {
        position = 0.5f;
        positionAnchor = SubtitleController2.defaultAnchorType;
      }

      // Default should be 1.0f not "dont care"
      float size = exo.size;
      if (size == -Float.MAX_VALUE) {
        size = 1.0f;
      }

      double duration = 0;
      String text = null;
      String html = null;
      // When the cue has no text, both stay null; spanned text keeps its styling in the HTML, and
      // plain text is converted from the string.
      if (exo.text != null) {
        text = exo.text.toString();
        // HTML form of the cue text
        html = exo.text instanceof android.text.Spanned
            ? android.text.Html.toHtml((android.text.Spanned) exo.text)
            : PlayerUtils.toHtml(text);
      }

      Cue.VerticalType vertical = Cue.VerticalType.fromValue(exo.verticalType);

      Cue cue = new Cue(
          startTimeOffset, duration, text, html, exo.bitmap, exo.textAlignment, line, lineType,
          lineAnchor, position, positionAnchor, size, exo.bitmapHeight, exo.windowColorSet,
          exo.windowColor, vertical
      );
      cueEnter(cue);
    }
  }

  /**
   * Adds each track declared in the config, replacing any track with the same id. Each default
   * track becomes active with a change event, so with several defaults the last one stays active.
   * The track selector is not touched here.
   */
  private void applySourceConfig(SourceConfig config) {
    if (config == null) return;

    for (SubtitleTrack track : SubtitleTracks.getEmbeddedSubtitleTracks(config)) {
      addSubtitle(track);
      if (!track.isDefault()) continue;
      SubtitleTrack oldValue = currentSubtitle;
      setActiveTrack(track);
      emitSubtitleChanged(oldValue, track);
    }
  }

  // EVENTS

  private void onSourceUnloaded(SourceEvent.Unloaded event) {
    // A new source starts from an empty track list with the text renderer disabled.
    if (disposed) return;
    resetSubtitles();
  }

  private void onSourceLoaded(final SourceEvent.Load event) {
    if (disposed) return;
    applySourceConfig(event.getSource().getConfig());
  }

  private void onPlayerReady(PlayerEvent.Ready event) {
    // With nothing active, the forced subtitle for the audio language is tried.
    if (disposed) return;
    // nothing to do if a track is already selected
    if (currentSubtitle != null) {
      return;
    }
    selectDefaultSubtitle();
  }

  private void onAudioChanged(SourceEvent.AudioChanged event) {
    // An audio change may call for a forced subtitle in the new language; findForcedAudioSubtitle
    // leaves a non-forced selection alone.
    if (disposed) return;
    selectDefaultSubtitle();
  }
}
