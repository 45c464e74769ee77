/*
 * Supplies PlaybackController instances to dependency injection. get() pulls one value from each
 * of seven providers and passes them to newInstance, which calls the constructor with them
 * unchanged. create is a static equivalent of the constructor, and newInstance lets callers that
 * already hold the dependencies skip the providers entirely.
 */
package com.bitmovin.player.core;

import javax.inject.Provider;
import com.bitmovin.player.core.time.LatencyController;
import com.bitmovin.player.core.state.PlayerStateStore2;
import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.event.EventEmitter2;
import dagger.internal.Factory;

/**
 * Builds a PlaybackController from seven dependencies held as Provider fields. Field names differ from
 * their types, so pair them with parameters by type and position.
 */
public final class PlaybackControllerFactory implements Factory<PlaybackController> {
  private final Provider<PlayerStateStore2> sourceProvider;

  private final Provider<EventEmitter2> eventBusProvider;

  private final Provider<PlaylistState> listenerProvider;

  private final Provider<DeficiencyService> streamProvider;

  private final Provider<LatencyController> trackProvider;

  private final Provider<PlayerEngine> configProvider;

  private final Provider<SourceRegistry> sourcesProvider;

  public PlaybackControllerFactory(Provider<PlayerStateStore2> sourceProvider,
      Provider<EventEmitter2> eventBusProvider, Provider<PlaylistState> listenerProvider,
      Provider<DeficiencyService> streamProvider, Provider<LatencyController> trackProvider,
      Provider<PlayerEngine> configProvider, Provider<SourceRegistry> sourcesProvider) {
    this.sourceProvider = sourceProvider;
    this.eventBusProvider = eventBusProvider;
    this.listenerProvider = listenerProvider;
    this.streamProvider = streamProvider;
    this.trackProvider = trackProvider;
    this.configProvider = configProvider;
    this.sourcesProvider = sourcesProvider;
  }

  @Override
  public PlaybackController get() {
    // Providers are queried in constructor-parameter order on every call, so each call builds a
    // new controller. Whether its dependencies are shared between controllers depends on each
    // provider's own scoping.
    return newInstance(sourceProvider.get(), eventBusProvider.get(), listenerProvider.get(), streamProvider.get(), trackProvider.get(), configProvider.get(), sourcesProvider.get());
  }

  /**
   * Does no validation or caching; a null provider only fails later, when get() dereferences it.
   */
  public static PlaybackControllerFactory create(Provider<PlayerStateStore2> sourceProvider,
      Provider<EventEmitter2> eventBusProvider, Provider<PlaylistState> listenerProvider,
      Provider<DeficiencyService> streamProvider, Provider<LatencyController> trackProvider,
      Provider<PlayerEngine> configProvider, Provider<SourceRegistry> sourcesProvider) {
    return new PlaybackControllerFactory(sourceProvider, eventBusProvider, listenerProvider, streamProvider, trackProvider, configProvider, sourcesProvider);
  }

  /**
   * Argument order must match the PlaybackController constructor, because several parameters are
   * only told apart by position.
   */
  public static PlaybackController newInstance(PlayerStateStore2 source, EventEmitter2 eventBus,
      PlaylistState listener, DeficiencyService stream, LatencyController track,
      PlayerEngine config, SourceRegistry sources) {
    return new PlaybackController(source, eventBus, listener, stream, track, config, sources);
  }
}
