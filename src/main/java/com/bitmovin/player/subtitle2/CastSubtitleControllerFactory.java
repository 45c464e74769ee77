package com.bitmovin.player.subtitle2;

import com.bitmovin.player.casting.CastEventListener;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.event.EventEmitter2;

/**
 * Every get() builds a new controller. Each one registers listeners in its constructor, so each
 * needs its own dispose().
 */
public final class CastSubtitleControllerFactory implements zb.b_2<CastSubtitleController> {
  private final cd.a_2<CastEventListener> castApiProvider;

  private final cd.a_2<EventEmitter2> eventEmitterProvider;

  private final cd.a_2<SourceRegistry> sourceProviderProvider;

  public CastSubtitleControllerFactory(cd.a_2<CastEventListener> castApiProvider,
      cd.a_2<EventEmitter2> eventEmitterProvider,
      cd.a_2<SourceRegistry> sourceProviderProvider) {
    this.castApiProvider = castApiProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.sourceProviderProvider = sourceProviderProvider;
  }

  @Override
  public CastSubtitleController get() {
    return newInstance(castApiProvider.get(), eventEmitterProvider.get(), sourceProviderProvider.get());
  }

  public static CastSubtitleControllerFactory create(
      cd.a_2<CastEventListener> castApiProvider, cd.a_2<EventEmitter2> eventEmitterProvider,
      cd.a_2<SourceRegistry> sourceProviderProvider) {
    return new CastSubtitleControllerFactory(castApiProvider, eventEmitterProvider, sourceProviderProvider);
  }

  /**
   * Same wiring as get(), for callers that already hold the three dependencies.
   */
  public static CastSubtitleController newInstance(CastEventListener castApi,
      EventEmitter2 eventEmitter, SourceRegistry sourceProvider) {
    return new CastSubtitleController(castApi, eventEmitter, sourceProvider);
  }
}
