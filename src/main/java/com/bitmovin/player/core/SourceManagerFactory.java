/*
 * Supplies SourceManager instances to dependency injection. get() fetches an event emitter and a
 * state store from their providers and hands them to newInstance, which calls the constructor.
 * create is a static equivalent of the constructor.
 */
package com.bitmovin.player.core;

import javax.inject.Provider;
import com.bitmovin.player.core.state.PlayerStateStore2;
import com.bitmovin.player.event.EventEmitter2;
import dagger.internal.Factory;

/**
 * Builds a SourceManager from an EventEmitter2 and a PlayerStateStore2 fetched through Provider fields.
 */
public final class SourceManagerFactory implements Factory<SourceManager> {
  private final Provider<EventEmitter2> eventProvider;

  private final Provider<PlayerStateStore2> sourceProvider;

  public SourceManagerFactory(Provider<EventEmitter2> eventProvider,
      Provider<PlayerStateStore2> sourceProvider) {
    this.eventProvider = eventProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public SourceManager get() {
    // Each call builds a fresh manager, with the event provider queried before the state provider.
    return newInstance(eventProvider.get(), sourceProvider.get());
  }

  public static SourceManagerFactory create(Provider<EventEmitter2> eventProvider,
      Provider<PlayerStateStore2> sourceProvider) {
    return new SourceManagerFactory(eventProvider, sourceProvider);
  }

  public static SourceManager newInstance(EventEmitter2 event, PlayerStateStore2 source) {
    return new SourceManager(event, source);
  }
}
