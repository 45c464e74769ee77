package com.bitmovin.player.drm;

import com.bitmovin.player.event.EventEmitter;
import com.bitmovin.player.exoplayer.PlayerEngine;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Every get() fetches the player and event emitter afresh and builds a new DrmSourceTracker, so
 * nothing is cached.
 */
public final class DrmModuleFactory implements Factory<DrmSourceTracker> {
  private final Provider<PlayerEngine> playerProvider;
  private final Provider<EventEmitter> eventBusProvider;

  public DrmModuleFactory(Provider<PlayerEngine> playerProvider,
      Provider<EventEmitter> eventBusProvider) {
    this.playerProvider = playerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public DrmSourceTracker get() {
    return newInstance(playerProvider.get(), eventBusProvider.get());
  }

  public static DrmModuleFactory create(Provider<PlayerEngine> playerProvider,
      Provider<EventEmitter> eventBusProvider) {
    return new DrmModuleFactory(playerProvider, eventBusProvider);
  }

  /**
   * Static path for callers that already hold both objects. It skips the injected sources.
   */
  public static DrmSourceTracker newInstance(PlayerEngine player, EventEmitter eventBus) {
    return new DrmSourceTracker(player, eventBus);
  }
}
