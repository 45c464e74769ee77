package com.bitmovin.player.core;

import cd.a_2;
import com.bitmovin.player.core.time.LatencyController;
import com.bitmovin.player.core.state.PlayerStateStore2;
import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.event.EventEmitter2;
import zb.b_2;

/**
 * Builds a PlaybackController from seven dependencies held as a_2 fields. Field names differ from
 * their types, so pair them with parameters by type and position.
 */
public final class SourceSessionFactory implements b_2<PlaybackController> {
  private final a_2<PlayerStateStore2> sourceProvider;

  private final a_2<EventEmitter2> eventBusProvider;

  private final a_2<PlaylistState> listenerProvider;

  private final a_2<DeficiencyService> streamProvider;

  private final a_2<LatencyController> trackProvider;

  private final a_2<PlayerEngine> configProvider;

  private final a_2<SourceRegistry> sourcesProvider;

  public SourceSessionFactory(a_2<PlayerStateStore2> sourceProvider,
      a_2<EventEmitter2> eventBusProvider, a_2<PlaylistState> listenerProvider,
      a_2<DeficiencyService> streamProvider, a_2<LatencyController> trackProvider,
      a_2<PlayerEngine> configProvider, a_2<SourceRegistry> sourcesProvider) {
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
    // Java evaluates arguments left to right, so the seven get() calls run in parameter order. A
    // new PlaybackController is returned on every call.
    return newInstance(sourceProvider.get(), eventBusProvider.get(), listenerProvider.get(), streamProvider.get(), trackProvider.get(), configProvider.get(), sourcesProvider.get());
  }

  public static SourceSessionFactory create(a_2<PlayerStateStore2> sourceProvider,
      a_2<EventEmitter2> eventBusProvider, a_2<PlaylistState> listenerProvider,
      a_2<DeficiencyService> streamProvider, a_2<LatencyController> trackProvider,
      a_2<PlayerEngine> configProvider, a_2<SourceRegistry> sourcesProvider) {
    return new SourceSessionFactory(sourceProvider, eventBusProvider, listenerProvider, streamProvider, trackProvider, configProvider, sourcesProvider);
  }

  /**
   * Builds from values already in hand. The order must match the PlaybackController constructor,
   * and it is kept identical in create() and get().
   */
  public static PlaybackController newInstance(PlayerStateStore2 source, EventEmitter2 eventBus,
      PlaylistState listener, DeficiencyService stream, LatencyController track,
      PlayerEngine config, SourceRegistry sources) {
    return new PlaybackController(source, eventBus, listener, stream, track, config, sources);
  }
}
