package com.bitmovin.player.thumbnail.parser;


import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a DefaultThumbnailParser; get() calls thumbnailClient.get() on every call.
 */
public final class ThumbnailControllerFactory implements Factory<DefaultThumbnailParser> {
  private final Provider<WebVttCueReader> thumbnailClient;

  public ThumbnailControllerFactory(Provider<WebVttCueReader> thumbnailClient) {
    this.thumbnailClient = thumbnailClient;
  }

  @Override
  public DefaultThumbnailParser get() {
    return newInstance(thumbnailClient.get());
  }

  public static ThumbnailControllerFactory create(Provider<WebVttCueReader> thumbnailClient) {
    return new ThumbnailControllerFactory(thumbnailClient);
  }

  public static DefaultThumbnailParser newInstance(WebVttCueReader thumbnailClient) {
    return new DefaultThumbnailParser(thumbnailClient);
  }
}
