/*
 * Dagger factory that exposes PlayerModule.provideCastingController as a CastPlaybackController
 * binding. get() and the static provideCastingController share one path, and create() only wraps
 * the module.
 */
package com.bitmovin.player.di.modules;

import com.bitmovin.player.casting.CastPlaybackController;

/**
 * Holds only the PlayerModule; each get() asks it again, and the value skips Preconditions.checkNotNullFromProvides.
 */
public final class CastingControllerFactory implements dagger.internal.Factory<CastPlaybackController> {
  private final PlayerModule module;

  public CastingControllerFactory(PlayerModule module) {
    this.module = module;
  }

  /**
   * Callers may use this static form directly, since it needs no factory instance.
   */
  public static CastPlaybackController provideCastingController(PlayerModule instance) {
    return instance.provideCastingController();
  }

  @Override
  public CastPlaybackController get() {
    return provideCastingController(module);
  }

  public static CastingControllerFactory create(PlayerModule module) {
    return new CastingControllerFactory(module);
  }
}
