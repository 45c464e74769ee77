package com.bitmovin.player.framerate;

import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.util.TimeProvider;

import cd.a_2;
import zb.b_2;

/**
 * Builds FrameRateTracker; each get() resolves its three suppliers and returns a new tracker.
 */
public final class VideoQualityTrackerFactory implements b_2<FrameRateTracker> {
  private final a_2<PlayerEngine> playerEngine;
  private final a_2<EventEmitter2> eventEmitter;
  private final a_2<TimeProvider> timeProvider;

  public VideoQualityTrackerFactory(
      a_2<PlayerEngine> playerEngine,
      a_2<EventEmitter2> eventEmitter,
      a_2<TimeProvider> timeProvider) {
    this.playerEngine = playerEngine;
    this.eventEmitter = eventEmitter;
    this.timeProvider = timeProvider;
  }

  @Override
  public FrameRateTracker get() {
    return newInstance(playerEngine.get(), eventEmitter.get(), timeProvider.get());
  }

  public static VideoQualityTrackerFactory create(
      a_2<PlayerEngine> playerEngine,
      a_2<EventEmitter2> eventEmitter,
      a_2<TimeProvider> timeProvider) {
    return new VideoQualityTrackerFactory(playerEngine, eventEmitter, timeProvider);
  }

  /**
   * Positional: the order must match the FrameRateTracker constructor.
   */
  public static FrameRateTracker newInstance(
      PlayerEngine playerEngine, EventEmitter2 eventEmitter, TimeProvider timeProvider) {
    return new FrameRateTracker(playerEngine, eventEmitter, timeProvider);
  }
}
