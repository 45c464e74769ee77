package com.bitmovin.player.drm;

import com.bitmovin.player.event.EventEmitter;
import com.bitmovin.player.exoplayer.PlayerEngine;

import cd.a_2;
import zb.b_2;

/**
 * Every get() fetches the player and event emitter afresh and builds a new DrmSourceTracker, so
 * nothing is cached.
 */
public final class DrmModuleFactory implements b_2<DrmSourceTracker> {
  private final a_2<PlayerEngine> playerProvider;
  private final a_2<EventEmitter> eventBusProvider;

  public DrmModuleFactory(a_2<PlayerEngine> playerProvider,
      a_2<EventEmitter> eventBusProvider) {
    this.playerProvider = playerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public DrmSourceTracker get() {
    return newInstance(playerProvider.get(), eventBusProvider.get());
  }

  public static DrmModuleFactory create(a_2<PlayerEngine> playerProvider,
      a_2<EventEmitter> eventBusProvider) {
    return new DrmModuleFactory(playerProvider, eventBusProvider);
  }

  /**
   * Static path for callers that already hold both objects. It skips the injected sources.
   */
  public static DrmSourceTracker newInstance(PlayerEngine player, EventEmitter eventBus) {
    return new DrmSourceTracker(player, eventBus);
  }
}
