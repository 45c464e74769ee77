/*
 * Supplies a LatencyController from PlayerModule.provideStreamController, the same type that
 * SourceFactory and PlayerFactory take through their secondProvider. get() forwards to the static
 * provideStreamController, which callers may also invoke directly with a module.
 */
package com.bitmovin.player.di.modules;

import com.bitmovin.player.core.time.LatencyController;

/**
 * Holds only the PlayerModule; each get() asks it again, and the result skips Preconditions.checkNotNullFromProvides.
 */
public final class StreamControllerFactory implements dagger.internal.Factory<LatencyController> {
  private final PlayerModule module;

  public StreamControllerFactory(PlayerModule module) {
    this.module = module;
  }

  public static LatencyController provideStreamController(PlayerModule instance) {
    return instance.provideStreamController();
  }

  @Override
  public LatencyController get() {
    return provideStreamController(module);
  }

  public static StreamControllerFactory create(PlayerModule module) {
    return new StreamControllerFactory(module);
  }
}
