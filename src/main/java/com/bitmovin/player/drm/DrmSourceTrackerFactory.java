/*
 * Dagger factory that builds a DrmSourceTracker from a PlayerEngine and an EventEmitter2. create()
 * wraps the two providers, get() resolves them, and newInstance() calls the constructor with the
 * results.
 */
package com.bitmovin.player.drm;

import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.exoplayer.PlayerEngine;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class DrmSourceTrackerFactory implements Factory<DrmSourceTracker> {
  private final Provider<PlayerEngine> playerProvider;
  private final Provider<EventEmitter2> eventBusProvider;

  public DrmSourceTrackerFactory(Provider<PlayerEngine> playerProvider,
      Provider<EventEmitter2> eventBusProvider) {
    this.playerProvider = playerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public DrmSourceTracker get() {
    // Both providers are queried on every call. Each get() therefore yields a new tracker built
    // from whatever instances the providers return at that moment.
    return newInstance(playerProvider.get(), eventBusProvider.get());
  }

  public static DrmSourceTrackerFactory create(Provider<PlayerEngine> playerProvider,
      Provider<EventEmitter2> eventBusProvider) {
    return new DrmSourceTrackerFactory(playerProvider, eventBusProvider);
  }

  public static DrmSourceTracker newInstance(PlayerEngine player, EventEmitter2 eventBus) {
    return new DrmSourceTracker(player, eventBus);
  }
}
