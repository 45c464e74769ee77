/*
 * Dagger factory for RemoteAudioQualityManager over three providers: the cast manager, the event
 * emitter and the source registry. Each get call resolves all three and builds a new manager,
 * which registers its cast listeners in its constructor.
 */
package com.bitmovin.player.cast.audio.quality;

import com.bitmovin.player.casting.CastManager;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.event.EventEmitter2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RemoteAudioQualityManagerFactory implements Factory<RemoteAudioQualityManager> {
  private final Provider<CastManager> castSessionProvider;

  private final Provider<EventEmitter2> eventEmitterProvider;

  private final Provider<SourceRegistry> sourceProviderProvider;

  public RemoteAudioQualityManagerFactory(Provider<CastManager> castSessionProvider,
      Provider<EventEmitter2> eventEmitterProvider,
      Provider<SourceRegistry> sourceProviderProvider) {
    this.castSessionProvider = castSessionProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.sourceProviderProvider = sourceProviderProvider;
  }

  @Override
  public RemoteAudioQualityManager get() {
    // Arguments follow the constructor order of cast manager, emitter and registry.
    return newInstance(castSessionProvider.get(), eventEmitterProvider.get(), sourceProviderProvider.get());
  }

  public static RemoteAudioQualityManagerFactory create(
      Provider<CastManager> castSessionProvider,
      Provider<EventEmitter2> eventEmitterProvider,
      Provider<SourceRegistry> sourceProviderProvider) {
    // Wraps the providers without resolving them.
    return new RemoteAudioQualityManagerFactory(castSessionProvider, eventEmitterProvider, sourceProviderProvider);
  }

  public static RemoteAudioQualityManager newInstance(CastManager castSession,
      EventEmitter2 eventEmitter, SourceRegistry sourceProvider) {
    // Builds a manager from ready instances, without going through the providers.
    return new RemoteAudioQualityManager(castSession, eventEmitter, sourceProvider);
  }
}
