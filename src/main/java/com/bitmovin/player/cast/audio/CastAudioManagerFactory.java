/*
 * Dagger factory that builds CastAudioManager from four providers in a fixed argument order: the
 * cast manager, the event emitter, the source registry and the latency controller. Each get call
 * resolves every provider again and constructs a new manager. Each new manager attaches its cast
 * listeners at once, so unused instances still receive events until they are disposed.
 */
package com.bitmovin.player.cast.audio;

import com.bitmovin.player.casting.CastManager;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.core.time.LatencyController;
import com.bitmovin.player.event.EventEmitter2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CastAudioManagerFactory implements Factory<CastAudioManager> {
  private final Provider<CastManager> castSessionProvider;

  private final Provider<EventEmitter2> eventEmitterProvider;

  private final Provider<SourceRegistry> sourceProviderProvider;

  private final Provider<LatencyController> playbackClockProvider;

  public CastAudioManagerFactory(Provider<CastManager> castSessionProvider,
      Provider<EventEmitter2> eventEmitterProvider, Provider<SourceRegistry> sourceProviderProvider,
      Provider<LatencyController> playbackClockProvider) {
    this.castSessionProvider = castSessionProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.sourceProviderProvider = sourceProviderProvider;
    this.playbackClockProvider = playbackClockProvider;
  }

  /**
   * Providers are resolved in constructor order on every call, so two calls give two separately
   * registered managers.
   */
  @Override
  public CastAudioManager get() {
    return newInstance(castSessionProvider.get(), eventEmitterProvider.get(), sourceProviderProvider.get(), playbackClockProvider.get());
  }

  /**
   * Wraps the four providers without resolving any of them.
   */
  public static CastAudioManagerFactory create(Provider<CastManager> castSessionProvider,
      Provider<EventEmitter2> eventEmitterProvider, Provider<SourceRegistry> sourceProviderProvider,
      Provider<LatencyController> playbackClockProvider) {
    return new CastAudioManagerFactory(castSessionProvider, eventEmitterProvider, sourceProviderProvider, playbackClockProvider);
  }

  /**
   * Builds a manager directly from ready instances, bypassing the providers.
   */
  public static CastAudioManager newInstance(CastManager castSession,
      EventEmitter2 eventEmitter, SourceRegistry sourceProvider, LatencyController playbackClock) {
    return new CastAudioManager(castSession, eventEmitter, sourceProvider, playbackClock);
  }
}
