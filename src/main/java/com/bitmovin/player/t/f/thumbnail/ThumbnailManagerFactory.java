package com.bitmovin.player.t.f.thumbnail;

import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.thumbnail.AsyncThumbnailLoader;

import cd.a_2;
import zb.b_2;

/**
 * Builds a ThumbnailManager from a loader, a parser and the deficiency service.
 */
public final class ThumbnailManagerFactory implements b_2<ThumbnailManager> {
  private final a_2<AsyncThumbnailLoader> thumbnailLoader;
  private final a_2<ThumbnailParser> thumbnailParser;
  private final a_2<DeficiencyService> deficiencyService;

  public ThumbnailManagerFactory(
      a_2<AsyncThumbnailLoader> thumbnailLoader,
      a_2<ThumbnailParser> thumbnailParser,
      a_2<DeficiencyService> deficiencyService) {
    this.thumbnailLoader = thumbnailLoader;
    this.thumbnailParser = thumbnailParser;
    this.deficiencyService = deficiencyService;
  }

  @Override
  public ThumbnailManager get() {
    // Every get() resolves all three suppliers again and returns a new manager.
    return newInstance(thumbnailLoader.get(), thumbnailParser.get(), deficiencyService.get());
  }

  public static ThumbnailManagerFactory create(
      a_2<AsyncThumbnailLoader> thumbnailLoader,
      a_2<ThumbnailParser> thumbnailParser,
      a_2<DeficiencyService> deficiencyService) {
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
