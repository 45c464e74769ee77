/*
 * Supplies CastVideoQuality instances to Dagger. get() resolves the messenger, event emitter and
 * source registry providers and passes them, in constructor order, to newInstance.
 */
package com.bitmovin.player.framerate;

import com.bitmovin.player.casting.CastMessenger;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.event.EventEmitter2;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class CastVideoQualityFactory implements Factory<CastVideoQuality> {
  private final Provider<CastMessenger> castManager;
  private final Provider<EventEmitter2> eventEmitter;
  private final Provider<SourceRegistry> sourceRegistry;

  public CastVideoQualityFactory(
      Provider<CastMessenger> castManager,
      Provider<EventEmitter2> eventEmitter,
      Provider<SourceRegistry> sourceRegistry) {
    this.castManager = castManager;
    this.eventEmitter = eventEmitter;
    this.sourceRegistry = sourceRegistry;
  }

  @Override
  public CastVideoQuality get() {
    // Each call builds a new CastVideoQuality, which subscribes its listeners to the resolved
    // CastMessenger on construction.
    return newInstance(castManager.get(), eventEmitter.get(), sourceRegistry.get());
  }

  public static CastVideoQualityFactory create(
      Provider<CastMessenger> castManager,
      Provider<EventEmitter2> eventEmitter,
      Provider<SourceRegistry> sourceRegistry) {
    return new CastVideoQualityFactory(castManager, eventEmitter, sourceRegistry);
  }

  /**
   * Constructs directly from already resolved dependencies, bypassing the providers.
   */
  public static CastVideoQuality newInstance(
      CastMessenger castManager, EventEmitter2 eventEmitter, SourceRegistry sourceRegistry) {
    return new CastVideoQuality(castManager, eventEmitter, sourceRegistry);
  }
}
