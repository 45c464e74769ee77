package com.bitmovin.player.exoplayer.source;

import com.bitmovin.player.core.PlaybackLifecycle;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.util.ScopeProvider;

import cd.a_2;
import zb.b_2;

/**
 * Builds MediaSourceStateAggregator instances.
 */
public final class ConfigFactory implements
    b_2<MediaSourceStateAggregator>  {
  private final a_2<String> sourceIdProvider;

  private final a_2<ScopeProvider> utilsProvider;

  private final a_2<PlaybackLifecycle> settingsProvider;

  private final a_2<PlayerEngine> eventsProvider;

  public ConfigFactory(a_2<String> sourceIdProvider,
      a_2<ScopeProvider> utilsProvider, a_2<PlaybackLifecycle> settingsProvider,
      a_2<PlayerEngine> eventsProvider) {
    this.sourceIdProvider = sourceIdProvider;
    this.utilsProvider = utilsProvider;
    this.settingsProvider = settingsProvider;
    this.eventsProvider = eventsProvider;
  }

  /**
   * Reads all four providers, including the source id, on every call. Each call yields a new
   * aggregator, so instances never share state.
   */
  @Override
  public MediaSourceStateAggregator get() {
    return newInstance(sourceIdProvider.get(), utilsProvider.get(), settingsProvider.get(), eventsProvider.get());
  }

  public static ConfigFactory create(a_2<String> sourceIdProvider,
      a_2<ScopeProvider> utilsProvider, a_2<PlaybackLifecycle> settingsProvider,
      a_2<PlayerEngine> eventsProvider) {
    return new ConfigFactory(sourceIdProvider, utilsProvider, settingsProvider, eventsProvider);
  }

  /**
   * Argument order must match the MediaSourceStateAggregator constructor: source id,
   * ScopeProvider, PlaybackLifecycle, then PlayerEngine.
   */
  public static MediaSourceStateAggregator newInstance(String sourceId, ScopeProvider utils,
      PlaybackLifecycle settings, PlayerEngine events) {
    return new MediaSourceStateAggregator(sourceId, utils, settings, events);
  }
}
