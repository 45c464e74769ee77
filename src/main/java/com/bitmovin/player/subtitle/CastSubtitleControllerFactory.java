/*
 * Builds CastSubtitleController instances for dependency injection. It stores three providers and
 * resolves them only when get() is called, then passes the results to the controller constructor.
 */
package com.bitmovin.player.subtitle;

import com.bitmovin.player.casting.CastEventListener;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.event.EventEmitter2;

/**
 * Every get() builds a new controller. Each one registers listeners in its constructor, so each
 * needs its own dispose().
 */
public final class CastSubtitleControllerFactory implements dagger.internal.Factory<CastSubtitleController> {
  /**
   * The factory keeps the providers themselves, not their values, and asks each one again on every
   * get().
   */
  private final javax.inject.Provider<CastEventListener> castApiProvider;

  private final javax.inject.Provider<EventEmitter2> eventEmitterProvider;

  private final javax.inject.Provider<SourceRegistry> sourceProviderProvider;

  public CastSubtitleControllerFactory(javax.inject.Provider<CastEventListener> castApiProvider,
      javax.inject.Provider<EventEmitter2> eventEmitterProvider,
      javax.inject.Provider<SourceRegistry> sourceProviderProvider) {
    this.castApiProvider = castApiProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.sourceProviderProvider = sourceProviderProvider;
  }

  @Override
  public CastSubtitleController get() {
    // The arguments follow the controller constructor's order: cast listener, event emitter, then
    // source registry.
    return newInstance(castApiProvider.get(), eventEmitterProvider.get(), sourceProviderProvider.get());
  }

  /**
   * This static entry point stores the providers without calling them, so no dependency is
   * resolved until get().
   */
  public static CastSubtitleControllerFactory create(
      javax.inject.Provider<CastEventListener> castApiProvider, javax.inject.Provider<EventEmitter2> eventEmitterProvider,
      javax.inject.Provider<SourceRegistry> sourceProviderProvider) {
    return new CastSubtitleControllerFactory(castApiProvider, eventEmitterProvider, sourceProviderProvider);
  }

  /**
   * Same wiring as get(), for callers that already hold the three dependencies.
   */
  public static CastSubtitleController newInstance(CastEventListener castApi,
      EventEmitter2 eventEmitter, SourceRegistry sourceProvider) {
    // The controller starts with only offTrack listed and selected.
    return new CastSubtitleController(castApi, eventEmitter, sourceProvider);
  }
}
