/*
 * Dagger factory that creates FrameRateTracker objects from a player engine, an event emitter and
 * a time provider. create() wraps the three providers in a factory, get() resolves them and passes
 * the values to newInstance(), and callers that already hold resolved values can call
 * newInstance() directly.
 */
package com.bitmovin.player.framerate;

import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.util.TimeProvider;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds FrameRateTracker; each get() resolves its three suppliers and returns a new tracker.
 */
public final class FrameRateTrackerFactory implements Factory<FrameRateTracker> {
  private final Provider<PlayerEngine> playerEngine;
  private final Provider<EventEmitter2> eventEmitter;
  private final Provider<TimeProvider> timeProvider;

  public FrameRateTrackerFactory(
      Provider<PlayerEngine> playerEngine,
      Provider<EventEmitter2> eventEmitter,
      Provider<TimeProvider> timeProvider) {
    this.playerEngine = playerEngine;
    this.eventEmitter = eventEmitter;
    this.timeProvider = timeProvider;
  }

  @Override
  public FrameRateTracker get() {
    // The providers are asked in argument order on every call, so a provider that hands out fresh
    // objects gives each tracker its own dependencies.
    return newInstance(playerEngine.get(), eventEmitter.get(), timeProvider.get());
  }

  public static FrameRateTrackerFactory create(
      Provider<PlayerEngine> playerEngine,
      Provider<EventEmitter2> eventEmitter,
      Provider<TimeProvider> timeProvider) {
    // Static mirror of the constructor, so generated code can build the factory without calling
    // new itself.
    return new FrameRateTrackerFactory(playerEngine, eventEmitter, timeProvider);
  }

  /**
   * Positional: the order must match the FrameRateTracker constructor.
   */
  public static FrameRateTracker newInstance(
      PlayerEngine playerEngine, EventEmitter2 eventEmitter, TimeProvider timeProvider) {
    return new FrameRateTracker(playerEngine, eventEmitter, timeProvider);
  }
}
