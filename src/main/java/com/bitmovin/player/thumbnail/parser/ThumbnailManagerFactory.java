/*
 * Supplies ThumbnailManager instances to Dagger. get() asks each of the three providers for its
 * value and passes the loader, parser and deficiency service to newInstance in that order, and
 * newInstance calls the ThumbnailManager constructor. create() wraps the same three providers in a
 * new factory.
 */
package com.bitmovin.player.thumbnail.parser;

import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.thumbnail.AsyncThumbnailLoader;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a ThumbnailManager from a loader, a parser and the deficiency service.
 */
public final class ThumbnailManagerFactory implements Factory<ThumbnailManager> {
  /**
   * The providers are held unresolved and are only asked for a value when get() runs.
   */
  private final Provider<AsyncThumbnailLoader> thumbnailLoader;
  private final Provider<ThumbnailParser> thumbnailParser;
  private final Provider<DeficiencyService> deficiencyService;

  public ThumbnailManagerFactory(
      Provider<AsyncThumbnailLoader> thumbnailLoader,
      Provider<ThumbnailParser> thumbnailParser,
      Provider<DeficiencyService> deficiencyService) {
    this.thumbnailLoader = thumbnailLoader;
    this.thumbnailParser = thumbnailParser;
    this.deficiencyService = deficiencyService;
  }

  @Override
  public ThumbnailManager get() {
    // Every get() resolves all three suppliers again and returns a new manager.
    return newInstance(thumbnailLoader.get(), thumbnailParser.get(), deficiencyService.get());
  }

  /**
   * This has the same effect as the constructor and is the static entry point that wiring code
   * calls.
   */
  public static ThumbnailManagerFactory create(
      Provider<AsyncThumbnailLoader> thumbnailLoader,
      Provider<ThumbnailParser> thumbnailParser,
      Provider<DeficiencyService> deficiencyService) {
    return new ThumbnailManagerFactory(thumbnailLoader, thumbnailParser, deficiencyService);
  }

  /**
   * Positional: the order must match the ThumbnailManager constructor.
   */
  public static ThumbnailManager newInstance(
      AsyncThumbnailLoader thumbnailLoader,
      ThumbnailParser thumbnailParser,
      DeficiencyService deficiencyService) {
    return new ThumbnailManager(thumbnailLoader, thumbnailParser, deficiencyService);
  }
}
