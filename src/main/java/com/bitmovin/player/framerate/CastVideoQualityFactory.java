package com.bitmovin.player.framerate;

import com.bitmovin.player.casting.CastMessenger;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.event.EventEmitter2;

import cd.a_2;
import zb.b_2;

/**
 * Builds CastVideoQuality from the cast messenger, event emitter and source registry.
 */
public final class CastVideoQualityFactory implements b_2<CastVideoQuality> {
  private final a_2<CastMessenger> castManager;
  private final a_2<EventEmitter2> eventEmitter;
  private final a_2<SourceRegistry> sourceRegistry;

  public CastVideoQualityFactory(
      a_2<CastMessenger> castManager,
      a_2<EventEmitter2> eventEmitter,
      a_2<SourceRegistry> sourceRegistry) {
    this.castManager = castManager;
    this.eventEmitter = eventEmitter;
    this.sourceRegistry = sourceRegistry;
  }

  @Override
  public CastVideoQuality get() {
    // A new CastVideoQuality per call, and each new one subscribes its listeners in its
    // constructor.
    return newInstance(castManager.get(), eventEmitter.get(), sourceRegistry.get());
  }

  public static CastVideoQualityFactory create(
      a_2<CastMessenger> castManager,
      a_2<EventEmitter2> eventEmitter,
      a_2<SourceRegistry> sourceRegistry) {
    return new CastVideoQualityFactory(castManager, eventEmitter, sourceRegistry);
  }

  /**
   * Positional: the order must match the CastVideoQuality constructor.
   */
  public static CastVideoQuality newInstance(
      CastMessenger castManager, EventEmitter2 eventEmitter, SourceRegistry sourceRegistry) {
    return new CastVideoQuality(castManager, eventEmitter, sourceRegistry);
  }
}
