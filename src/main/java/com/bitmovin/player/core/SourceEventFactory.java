package com.bitmovin.player.core;

import cd.a_2;
import com.bitmovin.player.core.state.PlayerStateStore2;
import com.bitmovin.player.event.EventEmitter2;
import zb.b_2;

/**
 * Builds a SourceManager from an EventEmitter2 and a PlayerStateStore2 fetched through a_2 fields.
 */
public final class SourceEventFactory implements b_2<SourceManager> {
  private final a_2<EventEmitter2> eventProvider;

  private final a_2<PlayerStateStore2> sourceProvider;

  public SourceEventFactory(a_2<EventEmitter2> eventProvider,
      a_2<PlayerStateStore2> sourceProvider) {
    this.eventProvider = eventProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public SourceManager get() {
    // Fetches both values on every call and returns a new SourceManager each time.
    return newInstance(eventProvider.get(), sourceProvider.get());
  }

  public static SourceEventFactory create(a_2<EventEmitter2> eventProvider,
      a_2<PlayerStateStore2> sourceProvider) {
    return new SourceEventFactory(eventProvider, sourceProvider);
  }

  public static SourceManager newInstance(EventEmitter2 event, PlayerStateStore2 source) {
    return new SourceManager(event, source);
  }
}
