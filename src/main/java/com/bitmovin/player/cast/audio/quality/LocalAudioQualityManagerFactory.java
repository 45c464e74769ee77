/*
 * Dagger factory for LocalAudioQualityManager that holds eight providers. Several field names
 * differ from the types they supply, so the argument order in get and newInstance is what ties
 * each provider to its constructor parameter. Each get call resolves all eight providers and
 * builds a new manager, and that manager registers itself during construction.
 */
package com.bitmovin.player.cast.audio.quality;

import android.os.Handler;

import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.trackselection.AdaptiveTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocalAudioQualityManagerFactory implements Factory<LocalAudioQualityManager> {
  private final Provider<EventEmitter2> eventEmitterProvider;

  private final Provider<SourceRegistry> sourceProviderProvider;

  /**
   * Supplies the DeficiencyService, which the manager uses for MediaFiltered warnings.
   */
  private final Provider<DeficiencyService> playerProvider;

  /**
   * Supplies the PlaylistState, from whose config the manager reads the audio filter.
   */
  private final Provider<PlaylistState> audioFilterProvider;

  /**
   * Supplies the PlayerEngine passed as the manager's track source.
   */
  private final Provider<PlayerEngine> trackProvider;

  /**
   * Supplies the AdaptiveTrackSelector passed to the manager.
   */
  private final Provider<AdaptiveTrackSelector> renderersProvider;

  private final Provider<ExoTrackSelection.Factory> trackSelectionProvider;

  /**
   * Supplies the Android Handler passed to the base selector.
   */
  private final Provider<Handler> handlerProvider;

  public LocalAudioQualityManagerFactory(Provider<EventEmitter2> eventEmitterProvider,
      Provider<SourceRegistry> sourceProviderProvider, Provider<DeficiencyService> playerProvider,
      Provider<PlaylistState> audioFilterProvider, Provider<PlayerEngine> trackProvider,
      Provider<AdaptiveTrackSelector> renderersProvider,
      Provider<ExoTrackSelection.Factory> trackSelectionProvider, Provider<Handler> handlerProvider) {
    this.eventEmitterProvider = eventEmitterProvider;
    this.sourceProviderProvider = sourceProviderProvider;
    this.playerProvider = playerProvider;
    this.audioFilterProvider = audioFilterProvider;
    this.trackProvider = trackProvider;
    this.renderersProvider = renderersProvider;
    this.trackSelectionProvider = trackSelectionProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public LocalAudioQualityManager get() {
    // Arguments follow the constructor order: emitter, registry, deficiency service, playlist
    // state, engine, selector, selection factory, handler.
    return newInstance(eventEmitterProvider.get(), sourceProviderProvider.get(), playerProvider.get(), audioFilterProvider.get(), trackProvider.get(), renderersProvider.get(), trackSelectionProvider.get(), handlerProvider.get());
  }

  public static LocalAudioQualityManagerFactory create(Provider<EventEmitter2> eventEmitterProvider,
      Provider<SourceRegistry> sourceProviderProvider, Provider<DeficiencyService> playerProvider,
      Provider<PlaylistState> audioFilterProvider, Provider<PlayerEngine> trackProvider,
      Provider<AdaptiveTrackSelector> renderersProvider,
      Provider<ExoTrackSelection.Factory> trackSelectionProvider, Provider<Handler> handlerProvider) {
    // Wraps the providers without resolving them.
    return new LocalAudioQualityManagerFactory(eventEmitterProvider, sourceProviderProvider, playerProvider, audioFilterProvider, trackProvider, renderersProvider, trackSelectionProvider, handlerProvider);
  }

  public static LocalAudioQualityManager newInstance(EventEmitter2 eventEmitter,
      SourceRegistry sourceProvider, DeficiencyService player, PlaylistState audioFilter,
      PlayerEngine track, AdaptiveTrackSelector renderers,
      ExoTrackSelection.Factory trackSelection, Handler handler) {
    // Builds a manager from ready instances, without going through the providers.
    return new LocalAudioQualityManager(eventEmitter, sourceProvider, player, audioFilter, track, renderers, trackSelection, handler);
  }
}
