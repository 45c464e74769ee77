/*
 * Dagger factory that builds a DurationTracker from a String provider, a PlayerEventBus provider
 * and a PlayerEngine provider. get() resolves all three and delegates to the static create, which
 * callers already holding the objects can use directly.
 */
package com.bitmovin.player.core.time;

import com.bitmovin.player.event.PlayerEventBus;
import com.bitmovin.player.exoplayer.PlayerEngine;

public final class DurationTrackerFactory implements dagger.internal.Factory<DurationTracker> {
  private final javax.inject.Provider<String> sessionId;

  private final javax.inject.Provider<PlayerEventBus> eventEmitter;

  private final javax.inject.Provider<PlayerEngine> sessionStore;

  public DurationTrackerFactory(javax.inject.Provider<String> sessionId,
      javax.inject.Provider<PlayerEventBus> eventEmitter, javax.inject.Provider<PlayerEngine> sessionStore) {
    this.sessionId = sessionId;
    this.eventEmitter = eventEmitter;
    this.sessionStore = sessionStore;
  }

  /**
   * Builds a new DurationTracker on every call, querying the providers each time.
   */
  @Override
  public DurationTracker get() {
    return create(sessionId.get(), eventEmitter.get(), sessionStore.get());
  }

  public static DurationTrackerFactory createProvider(javax.inject.Provider<String> sessionId,
      javax.inject.Provider<PlayerEventBus> eventEmitter, javax.inject.Provider<PlayerEngine> sessionStore) {
    return new DurationTrackerFactory(sessionId, eventEmitter, sessionStore);
  }

  /**
   * Passes arguments by position, matching the DurationTracker constructor order.
   */
  public static DurationTracker create(String sessionId, PlayerEventBus eventEmitter,
      PlayerEngine sessionStore) {
    return new DurationTracker(sessionId, eventEmitter, sessionStore);
  }
}
