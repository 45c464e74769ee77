package com.bitmovin.player.framerate;

import android.os.Handler;

import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.AdaptationConfig;
import com.bitmovin.player.api.media.MediaFilter;
import com.bitmovin.player.api.media.video.quality.VideoAdaptation;
import com.bitmovin.player.api.media.video.quality.VideoAdaptationData;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.exoplayer.filter.FormatFilter;
import com.bitmovin.player.trackselection.AdaptiveTrackSelector;
import com.bitmovin.player.quality.BaseQualitySelector;
import com.bitmovin.player.util.ResolutionProvider;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * Video quality control backed by the local track selector. Labels come from the configured
 * VideoAdaptation callback, once init() has stored one.
 */
public class AdaptiveVideoQuality extends BaseQualitySelector<VideoQuality>
    implements VideoQualityControl {

  private VideoAdaptation videoAdaptation;

  public AdaptiveVideoQuality(
      EventEmitter2 eventEmitter,
      ResolutionProvider resolutionProvider,
      SourceRegistry sourceRegistry,
      DeficiencyService deficiencyService,
      PlaylistState playlistState,
      PlayerEngine playerEngine,
      AdaptiveTrackSelector trackSelector,
      com.google.android.exoplayer2.trackselection.ExoTrackSelection.Factory trackSelectorFactory,
      Handler trackSelectorHandler) {
    // 2 is the video track type, the same value isFormatSelectable uses to find the video
    // renderer.
    super(
        2,
        AUTO,
        eventEmitter,
        sourceRegistry,
        deficiencyService,
        playlistState,
        playerEngine,
        trackSelector,
        trackSelectorFactory,
        trackSelectorHandler);

    // Runs after super(), so trackSelector and trackNameResolver from the base class are already
    // set. videoAdaptation is still null until init() runs.
    register();
    // Caps adaptive selection at the provider's resolution from the start; setMaxResolution can
    // change it later.
    setMaxResolution(
        resolutionProvider.getResolution().getWidth(), resolutionProvider.getResolution().getHeight());
  }

  private void applyAdaptationConfig() {
    AdaptationConfig adaptationConfig = playlistState.getConfig().getAdaptationConfig();

    // With no adaptation config, videoAdaptation keeps its previous value (null at first), and
    // isReady() reflects that.
    if (adaptationConfig != null) {
      videoAdaptation = adaptationConfig.getVideoAdaptation();
    }
  }

  @Override
  protected void onQualityAdded(Format format) {
    // Example text: "The video quality with ID v1, codecs avc1, width 1280, height 720 and bitrate
    // 2500000 was filtered out of the playback session".
    SourceEvent.Warning warning = new SourceEvent.Warning(SourceWarningCode.MediaFiltered,
        "The video quality with ID " + format.id + ", codecs " + format.codecs + ", width "
            + format.width + ", height " + format.height + " and bitrate " + format.bitrate
            + " was filtered out of the playback session");
    deficiencyService.emitWarningEvent(warning);
  }

  /**
   * Detaches the listener from the track selector before disposing.
   */
  @Override
  public void dispose() {
    // Cleared before super.dispose() so the selector stops calling into this instance during
    // teardown.
    trackSelector.setOverrideResolver(null);

    super.dispose();
  }

  @Override
  protected VideoQuality buildQuality(Format videoTrack) {
    // Integer division truncates: 1280x720 at bitrate 2500000 gives "1280x720, 2500kbps", and
    // 2499999 gives "2499kbps". An unset bitrate of -1 shows "0kbps".
    String hint = videoTrack.width + "x" + videoTrack.height + ", " + videoTrack.bitrate / 1000 + "kbps";
    String id = videoTrack.id;
    // Tracks without an id get a generated one, so every quality can still be selected by id.
    if (id == null) {
      id = BaseQualitySelector.generateId();
    }

    return new VideoQuality(
        id, hint, videoTrack.bitrate, videoTrack.codecs, videoTrack.frameRate, videoTrack.width,
        videoTrack.height);
  }

  @Override
  public List<VideoQuality> getAvailableVideoQualities() {
    // Returns a copy; changes to the returned list do not touch the internal list.
    return new ArrayList<>(qualities);
  }

  /**
   * @return The video quality used for playback.
   */
  @Override
  public VideoQuality getPlaybackVideoData() {
    return pendingQuality;
  }

  /**
   * @return The selected video quality.
   */
  @Override
  public VideoQuality getVideoQuality() {
    return currentQuality;
  }

  /**
   * @return True if a video adaptation callback is configured.
   */
  @Override
  protected boolean isReady() {
    return videoAdaptation != null;
  }

  /**
   * Registers the track selector listener and event handlers.
   */
  @Override
  protected void register() {
    // The listener is attached before the base registration, so selector callbacks reach
    // trackNameResolver from the first event on.
    trackSelector.setOverrideResolver(trackNameResolver);

    super.register();
  }

  @Override
  protected void init() {
    applyAdaptationConfig();
  }

  @Override
  public void setVideoQuality(String id) {
    selectQualityById(id);
  }

  /**
   * Applies the given size to the track selector parameters.
   * @param maxWidth Maximum width the selected resolution can have.
   * @param maxHeight Maximum height the selected resolution can have.
   */
  private void applyMaxSize(int maxWidth, int maxHeight) {
    // Starts from the current parameters, so only the size changes and other selector settings are
    // kept.
    com.google.android.exoplayer2.trackselection.DefaultTrackSelector.ParametersBuilder parameters = trackSelector
        .buildUponParameters()
        .setMaxVideoSize(maxWidth, maxHeight);

    trackSelector.setParameters(parameters);
  }

  @Override
  protected String resolveLabel(String id) {
    // Precondition: isReady() must be true. Without a configured callback, videoAdaptation is
    // null.
    return videoAdaptation.onVideoAdaptation(new VideoAdaptationData(id));
  }

  @Override
  protected Format getCurrentFormat() {
    return playerEngine.getVideoRenderer();
  }

  /**
   * Sets the maximum resolution when using adaptive video tracks.
   *
   * @param width The max width of the resolution, in pixels.
   * @param height The max height of the resolution, in pixels.
   */
  public void setMaxResolution(int width, int height) {
    applyMaxSize(width, height);
  }

  /**
   * Returns true if the specified track ID refers to a video track.
   * @return Whether the given id belongs to a video track.
   */
  @Override
  protected boolean isSupportedId(String videoId) {
    // A substring match: "video_1080" passes, "audio_en" and null do not.
    return videoId != null && videoId.contains("video");
  }

  @Override
  protected VideoQuality withLabel(VideoQuality video, String label) {
    // Copies every field and replaces only the label.
    return new VideoQuality(video.getId(), label, video.getBitrate(), video.getCodec(),
        video.getFrameRate(), video.getWidth(), video.getHeight());
  }

  @Override
  protected void notifyCurrentQualityChanged(VideoQuality oldQuality, VideoQuality newQuality) {
    eventBus.emit(new SourceEvent.VideoQualityChanged(oldQuality, newQuality));
  }

  @Override
  protected void notifyPendingQualityChanged(VideoQuality oldQuality, VideoQuality newQuality) {
    eventBus.emit(new PlayerEvent.VideoPlaybackQualityChanged(oldQuality, newQuality));
  }

  @Override
  protected boolean isFilteredOut(
      TrackGroup trackGroups,
      int groupIndex,
      Format format) {
    MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
    // Before tracks are mapped, only the accessibility flag decides.
    if (trackInfo == null) {
      return FormatFilter.hasAccessibilityFlag(format);
    }

    MediaFilter filter =
        playlistState.getConfig().getPlaybackConfig().getVideoFilter();
    // 2 is the video track type
    int rendererIndex = BaseQualitySelector.indexOfTrack(playerEngine, 2);
    // Converts the group index from the player's track groups into the mapping selector's index
    // for the video renderer.
    int groupIndexInMappingTrackSelector =
        trackInfo.getTrackGroups(rendererIndex).indexOf(trackGroups);

    int trackFeatures =
        trackInfo.getTrackSupport(
            rendererIndex, groupIndexInMappingTrackSelector, groupIndex);

    // Filtered out when the format has the accessibility flag, or when the configured video filter
    // drops a track with this support.
    return FormatFilter.hasAccessibilityFlag(format)
        || FormatFilter.matchesFilter(filter, trackFeatures);
  }

  @Override
  protected void notifyQualitySelected(VideoQuality oldQuality, VideoQuality newQuality) {
    eventBus.emit(new SourceEvent.VideoDownloadQualityChanged(oldQuality, newQuality));
  }
}
