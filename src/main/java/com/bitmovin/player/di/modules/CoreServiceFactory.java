package com.bitmovin.player.di.modules;

import com.bitmovin.player.ads.AdPlayer;

/**
 * The module's result is returned unchanged, without the Preconditions.checkNotNullFromProvides pass the other provide methods
 * apply.
 */
public final class CoreServiceFactory implements dagger.internal.Factory<AdPlayer> {
  private final CoreModule module;

  public CoreServiceFactory(CoreModule module) {
    this.module = module;
  }

  public static AdPlayer provideCoreService(CoreModule instance) {
    return instance.provideCoreService();
  }

  @Override
  public AdPlayer get() {
    return provideCoreService(module);
  }

  public static CoreServiceFactory create(CoreModule module) {
    return new CoreServiceFactory(module);
  }
}
