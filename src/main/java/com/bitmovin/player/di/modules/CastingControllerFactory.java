package com.bitmovin.player.di.modules;

import com.bitmovin.player.casting.CastController2;

/**
 * Holds only the PlayerModule; each get() asks it again, and the value skips Preconditions.checkNotNullFromProvides.
 */
public final class CastingControllerFactory implements dagger.internal.Factory<CastController2> {
  private final PlayerModule module;

  public CastingControllerFactory(PlayerModule module) {
    this.module = module;
  }

  public static CastController2 provideCastingController(PlayerModule instance) {
    return instance.provideCastingController();
  }

  @Override
  public CastController2 get() {
    return provideCastingController(module);
  }

  public static CastingControllerFactory create(PlayerModule module) {
    return new CastingControllerFactory(module);
  }
}
