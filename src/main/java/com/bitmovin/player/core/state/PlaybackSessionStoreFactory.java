/*
 * Gives out one stateless factory whose get() always builds a new PlaybackSessionStore. The player
 * component wraps getInstance() in DoubleCheck, so each player keeps a single session store.
 */
package com.bitmovin.player.core.state;

/**
 * Shared provider; every get() still builds a separate PlaybackSessionStore.
 */
public final class PlaybackSessionStoreFactory implements dagger.internal.Factory<PlaybackSessionStore> {
  public static PlaybackSessionStoreFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static PlaybackSessionStore createSession() {
    return new PlaybackSessionStore();
  }

  @Override
  public PlaybackSessionStore get() {
    return createSession();
  }

  /**
   * Loaded on the first getInstance() call, so INSTANCE is built lazily and only once, with JVM
   * class initialization guarding against races.
   */
  private static final class InstanceHolder {
    private static final PlaybackSessionStoreFactory INSTANCE = new PlaybackSessionStoreFactory();
  }
}
