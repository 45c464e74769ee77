package com.bitmovin.player.t.f.thumbnail;

import o5.h_2;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a DefaultThumbnailParser; get() calls thumbnailClient.get() on every call.
 */
public final class ThumbnailControllerFactory implements Factory<DefaultThumbnailParser> {
  private final Provider<h_2> thumbnailClient;

  public ThumbnailControllerFactory(Provider<h_2> thumbnailClient) {
    this.thumbnailClient = thumbnailClient;
  }

  @Override
  public DefaultThumbnailParser get() {
    return newInstance(thumbnailClient.get());
  }

  public static ThumbnailControllerFactory create(Provider<h_2> thumbnailClient) {
    return new ThumbnailControllerFactory(thumbnailClient);
  }

  public static DefaultThumbnailParser newInstance(h_2 thumbnailClient) {
    return new DefaultThumbnailParser(thumbnailClient);
  }
}
