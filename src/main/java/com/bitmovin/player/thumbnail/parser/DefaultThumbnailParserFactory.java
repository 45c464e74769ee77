/*
 * Adapts DefaultThumbnailParser to Dagger's Factory. The single provider yields the
 * WebVttCueReader that the parser uses to split a track into cues, and newInstance builds the
 * parser around it.
 */
package com.bitmovin.player.thumbnail.parser;


import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a DefaultThumbnailParser; get() calls thumbnailClient.get() on every call.
 */
public final class DefaultThumbnailParserFactory implements Factory<DefaultThumbnailParser> {
  private final Provider<WebVttCueReader> thumbnailClient;

  public DefaultThumbnailParserFactory(Provider<WebVttCueReader> thumbnailClient) {
    this.thumbnailClient = thumbnailClient;
  }

  @Override
  public DefaultThumbnailParser get() {
    return newInstance(thumbnailClient.get());
  }

  /**
   * Static shorthand for the constructor; it stores the provider without calling it.
   */
  public static DefaultThumbnailParserFactory create(Provider<WebVttCueReader> thumbnailClient) {
    return new DefaultThumbnailParserFactory(thumbnailClient);
  }

  public static DefaultThumbnailParser newInstance(WebVttCueReader thumbnailClient) {
    return new DefaultThumbnailParser(thumbnailClient);
  }
}
