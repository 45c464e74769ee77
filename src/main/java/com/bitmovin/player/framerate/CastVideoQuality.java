/*
 * Mirrors the video quality state of a Cast receiver. Quality lists and change notices arrive as
 * cast events. They update the shared qualities list and currentQuality, and emit
 * VideoQualityChanged. Selection goes the other way: setVideoQuality only sends a remote call, and
 * the local currentQuality changes once the receiver reports the switch back.
 */
package com.bitmovin.player.framerate;

import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.casting.CastMessenger;
import com.bitmovin.player.casting.PlayerState;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.event.CastEventListener;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.quality.AbstractCastQualityManager;

import java.util.ArrayList;
import java.util.List;

public class CastVideoQuality extends AbstractCastQualityManager<VideoQuality>
    implements VideoQualityControl {

  /**
   * Both listeners are kept in fields so the exact same references can be passed to unsubscribe in
   * dispose().
   */
  private final CastEventListener<PrivateCastEvent.GetAvailableVideoQualities>
      availableQualitiesListener = this::onAvailableQualities;

  private final CastEventListener<PrivateCastEvent.RemoteVideoQualityChanged> remoteChangeListener =
      this::onRemoteQualityChanged;

  public CastVideoQuality(
      CastMessenger castManager, EventEmitter2 eventEmitter, SourceRegistry sourceRegistry) {
    // The base class is started with AUTO as the initial quality. Listeners are registered right
    // after, inside the constructor.
    super("getAvailableVideoQualities", AUTO, castManager, eventEmitter, sourceRegistry);

    // registers all event handlers
    registerListeners();
  }

  @Override
  protected void registerListeners() {
    // The base listeners are registered first, then the two video-specific subscriptions.
    super.registerListeners();

    castManager.subscribeTo(
        PrivateCastEvent.GetAvailableVideoQualities.class, availableQualitiesListener);
    castManager.subscribeTo(PrivateCastEvent.RemoteVideoQualityChanged.class, remoteChangeListener);
  }

  @Override
  public void dispose() {
    // Unsubscribes before super.dispose(), so no cast event can reach this object while the base
    // state is torn down.
    castManager.unsubscribe(availableQualitiesListener);
    castManager.unsubscribe(remoteChangeListener);

    super.dispose();
  }

  @Override
  public List<VideoQuality> getAvailableVideoQualities() {
    return new ArrayList<>(qualities);
  }

  @Override
  public VideoQuality getPlaybackVideoData() {
    // Reads currentState once into a local, so the null check and the read use the same snapshot.
    // The result is null until a player state has arrived.
    PlayerState playerState = currentState;
    return playerState != null ? playerState.getPlaybackVideoData() : null;
  }

  @Override
  public VideoQuality getVideoQuality() {
    return currentQuality;
  }

  @Override
  public void setVideoQuality(String id) {
    // The change is not applied locally. currentQuality stays as it is until a
    // RemoteVideoQualityChanged event confirms it.
    castManager.sendRemoteCall("setVideoQuality", id);
  }

  @Override
  protected VideoQuality withLabel(VideoQuality video, String label) {
    return new VideoQuality(video.getId(), label, video.getBitrate(), video.getCodec(),
        video.getFrameRate(), video.getWidth(), video.getHeight());
  }

  /**
   * Handles the list of qualities sent by the Cast receiver.
   * @param event Event with all available qualities.
   */
  private void onAvailableQualities(PrivateCastEvent.GetAvailableVideoQualities event) {
    // Replaces the known qualities with the receiver's list via the base class.
    updateQualities(event.getVideoQualities());
  }

  /**
   * Triggered when the quality changes.
   * @param event Contains the ids of the old and the new quality.
   */
  private void onRemoteQualityChanged(PrivateCastEvent.RemoteVideoQualityChanged event) {
    // A change without a target id is ignored entirely.
    if (event.getTargetQualityId() == null) {
      return;
    }

    VideoQuality newQuality = findQualityById(event.getTargetQualityId());
    // The source id may be unknown, in which case oldQuality is null and the event still fires
    // with a null old value.
    VideoQuality oldQuality = findQualityById(event.getSourceQualityId());

    // only emit an event if the new quality is known and differs from the old one
    if (newQuality != null && newQuality != oldQuality) {
      // Compared by reference: both values come from the same list, so ids that resolve to one
      // entry count as no change.
      currentQuality = newQuality;
      eventBus.emit(new SourceEvent.VideoQualityChanged(oldQuality, newQuality));
    }
  }
}
