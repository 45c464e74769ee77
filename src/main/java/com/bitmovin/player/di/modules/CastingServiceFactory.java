package com.bitmovin.player.di.modules;

import com.bitmovin.player.casting.CastSessionListener;

/**
 * Holds only the PlayerModule; get() asks it again each time, and the result skips Preconditions.checkNotNullFromProvides.
 */
public final class CastingServiceFactory implements dagger.internal.Factory<CastSessionListener> {
  private final PlayerModule module;

  public CastingServiceFactory(PlayerModule module) {
    this.module = module;
  }

  public static CastSessionListener provideCastingService(PlayerModule instance) {
    return instance.provideCastingService();
  }

  @Override
  public CastSessionListener get() {
    return provideCastingService(module);
  }

  public static CastingServiceFactory create(PlayerModule module) {
    return new CastingServiceFactory(module);
  }
}
