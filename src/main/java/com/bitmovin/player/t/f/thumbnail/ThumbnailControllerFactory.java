package com.bitmovin.player.t.f.thumbnail;

import o5.h_2;

import cd.a_2;
import zb.b_2;

/**
 * Builds a DefaultThumbnailParser; get() calls thumbnailClient.get() on every call.
 */
public final class ThumbnailControllerFactory implements b_2<DefaultThumbnailParser> {
  private final a_2<h_2> thumbnailClient;

  public ThumbnailControllerFactory(a_2<h_2> thumbnailClient) {
    this.thumbnailClient = thumbnailClient;
  }

  @Override
  public DefaultThumbnailParser get() {
    return newInstance(thumbnailClient.get());
  }

  public static ThumbnailControllerFactory create(a_2<h_2> thumbnailClient) {
    return new ThumbnailControllerFactory(thumbnailClient);
  }

  public static DefaultThumbnailParser newInstance(h_2 thumbnailClient) {
    return new DefaultThumbnailParser(thumbnailClient);
  }
}
