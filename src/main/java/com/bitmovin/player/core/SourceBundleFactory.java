/*
 * Supplies SourceBundle instances to dependency injection. Each get() call fetches one value from
 * each of thirteen providers and passes them positionally to newInstance, which forwards them
 * unchanged to the SourceBundle constructor. create mirrors the constructor as a static entry
 * point, and newInstance lets code that already holds the dependencies build a bundle without
 * providers. No state is kept beyond the provider references, so nothing links one built bundle to
 * the next unless a provider itself returns shared objects.
 */
package com.bitmovin.player.core;

import javax.inject.Provider;
import com.bitmovin.player.buffer.BufferLevelProvider;
import com.bitmovin.player.casting.CastSessionListener;
import com.bitmovin.player.core.time.LiveDurationSource;
import com.bitmovin.player.core.time.PlayerWindowListener;
import com.bitmovin.player.core.state.UserStateStore;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.exoplayer.source.BufferedLoaderFactory;
import com.bitmovin.player.exoplayer.source.SourceListener;
import com.bitmovin.player.metadata.DateRangeMetadataComponent;
import com.bitmovin.player.metadata.MetadataHolder;
import com.bitmovin.player.metadata.SourceMetadataTracker;
import com.bitmovin.player.hls.daterange.DateRangeComponent;
import com.bitmovin.player.thumbnail.ThumbnailProvider;
import com.bitmovin.player.util.ScheduleController;
import dagger.internal.Factory;

/**
 * Assembles a SourceBundle from thirteen dependencies held as Provider fields. Field names do not
 * follow the types they hold, so pair fields and parameters by type and position.
 */
public final class SourceBundleFactory implements Factory<SourceBundle> {
  /**
   * First in every parameter list and fetched first by get(); fetch order follows field
   * declaration order throughout.
   */
  private final Provider<PlayerEngine> coreProvider;

  private final Provider<UserStateStore> sourceProvider;

  private final Provider<CastSessionListener> castProvider;

  private final Provider<LiveDurationSource> sourceStateProvider;

  private final Provider<SourceListener> qualityProvider;

  private final Provider<ThumbnailProvider> trackProvider;

  /**
   * The only generic dependency among the thirteen; it is a ScheduleController typed to
   * MetadataHolder.
   */
  private final Provider<ScheduleController<MetadataHolder>> eventsProvider;

  private final Provider<SourceMetadataTracker> mediaProvider;

  private final Provider<DateRangeMetadataComponent> audioProvider;

  private final Provider<DateRangeComponent> subtitleProvider;

  private final Provider<PlayerWindowListener> playlistProvider;

  private final Provider<BufferedLoaderFactory> bufferProvider;

  private final Provider<BufferLevelProvider> metricsProvider;

  /**
   * Parameters are stored one-to-one into the field in the same position. Reordering one list
   * without the others would silently swap dependencies of different types only if the types still
   * compile.
   */
  public SourceBundleFactory(Provider<PlayerEngine> coreProvider,
      Provider<UserStateStore> sourceProvider, Provider<CastSessionListener> castProvider,
      Provider<LiveDurationSource> sourceStateProvider,
      Provider<SourceListener> qualityProvider, Provider<ThumbnailProvider> trackProvider,
      Provider<ScheduleController<MetadataHolder>> eventsProvider,
      Provider<SourceMetadataTracker> mediaProvider,
      Provider<DateRangeMetadataComponent> audioProvider,
      Provider<DateRangeComponent> subtitleProvider,
      Provider<PlayerWindowListener> playlistProvider,
      Provider<BufferedLoaderFactory> bufferProvider, Provider<BufferLevelProvider> metricsProvider) {
    this.coreProvider = coreProvider;
    this.sourceProvider = sourceProvider;
    this.castProvider = castProvider;
    this.sourceStateProvider = sourceStateProvider;
    this.qualityProvider = qualityProvider;
    this.trackProvider = trackProvider;
    this.eventsProvider = eventsProvider;
    this.mediaProvider = mediaProvider;
    this.audioProvider = audioProvider;
    this.subtitleProvider = subtitleProvider;
    this.playlistProvider = playlistProvider;
    this.bufferProvider = bufferProvider;
    this.metricsProvider = metricsProvider;
  }

  @Override
  public SourceBundle get() {
    // Thirteen provider calls happen on each invocation, so every call yields a new bundle. A
    // provider that throws aborts the build before the constructor runs.
    return newInstance(coreProvider.get(), sourceProvider.get(), castProvider.get(), sourceStateProvider.get(), qualityProvider.get(), trackProvider.get(), eventsProvider.get(), mediaProvider.get(), audioProvider.get(), subtitleProvider.get(), playlistProvider.get(), bufferProvider.get(), metricsProvider.get());
  }

  /**
   * Static equivalent of the constructor; it keeps no cache, so repeated calls create separate
   * factories.
   */
  public static SourceBundleFactory create(Provider<PlayerEngine> coreProvider,
      Provider<UserStateStore> sourceProvider, Provider<CastSessionListener> castProvider,
      Provider<LiveDurationSource> sourceStateProvider,
      Provider<SourceListener> qualityProvider, Provider<ThumbnailProvider> trackProvider,
      Provider<ScheduleController<MetadataHolder>> eventsProvider,
      Provider<SourceMetadataTracker> mediaProvider,
      Provider<DateRangeMetadataComponent> audioProvider,
      Provider<DateRangeComponent> subtitleProvider,
      Provider<PlayerWindowListener> playlistProvider,
      Provider<BufferedLoaderFactory> bufferProvider, Provider<BufferLevelProvider> metricsProvider) {
    return new SourceBundleFactory(coreProvider, sourceProvider, castProvider, sourceStateProvider, qualityProvider, trackProvider, eventsProvider, mediaProvider, audioProvider, subtitleProvider, playlistProvider, bufferProvider, metricsProvider);
  }

  /**
   * Inputs are passed straight through with no null checks; any validation is left to the
   * SourceBundle constructor.
   */
  public static SourceBundle newInstance(PlayerEngine core, UserStateStore source,
      CastSessionListener cast, LiveDurationSource sourceState, SourceListener quality,
      ThumbnailProvider track, ScheduleController<MetadataHolder> events,
      SourceMetadataTracker media, DateRangeMetadataComponent audio,
      DateRangeComponent subtitle, PlayerWindowListener playlist, BufferedLoaderFactory buffer,
      BufferLevelProvider metrics) {
    // Argument order here must match the SourceBundle constructor exactly, since positions define
    // which dependency each parameter becomes.
    return new SourceBundle(core, source, cast, sourceState, quality, track, events, media, audio, subtitle, playlist, buffer, metrics);
  }
}
