/*
 * Supplies MediaSourceStateAggregator through a dagger Factory, built from a source id, a
 * ScopeProvider, a PlaybackLifecycle and a PlayerEngine. The constructor and create only keep the
 * four providers. get() reads them and passes the values to newInstance, the single place the
 * aggregator's constructor is called.
 */
package com.bitmovin.player.exoplayer.source;

import com.bitmovin.player.core.PlaybackLifecycle;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.util.ScopeProvider;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds MediaSourceStateAggregator instances.
 */
public final class MediaSourceStateAggregatorFactory implements
    Factory<MediaSourceStateAggregator>  {
  /**
   * A provider of plain String, so which id it yields is decided where the providers are supplied,
   * not here.
   */
  private final Provider<String> sourceIdProvider;

  private final Provider<ScopeProvider> utilsProvider;

  private final Provider<PlaybackLifecycle> settingsProvider;

  private final Provider<PlayerEngine> eventsProvider;

  public MediaSourceStateAggregatorFactory(Provider<String> sourceIdProvider,
      Provider<ScopeProvider> utilsProvider, Provider<PlaybackLifecycle> settingsProvider,
      Provider<PlayerEngine> eventsProvider) {
    // Stored without null checks; a missing provider surfaces as an exception on the first get().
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
    // Providers are read in argument order; if one throws, the later ones are not read and no
    // aggregator is created.
    return newInstance(sourceIdProvider.get(), utilsProvider.get(), settingsProvider.get(), eventsProvider.get());
  }

  public static MediaSourceStateAggregatorFactory create(Provider<String> sourceIdProvider,
      Provider<ScopeProvider> utilsProvider, Provider<PlaybackLifecycle> settingsProvider,
      Provider<PlayerEngine> eventsProvider) {
    // Equivalent to the constructor; no provider is read until get().
    return new MediaSourceStateAggregatorFactory(sourceIdProvider, utilsProvider, settingsProvider, eventsProvider);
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
