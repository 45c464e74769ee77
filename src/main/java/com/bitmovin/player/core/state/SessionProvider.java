package com.bitmovin.player.core.state;

/**
 * Shared provider; every get() still builds a separate PlaybackSessionStore.
 */
public final class SessionProvider implements dagger.internal.Factory<PlaybackSessionStore> {
  public static SessionProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static PlaybackSessionStore createSession() {
    return new PlaybackSessionStore();
  }

  @Override
  public PlaybackSessionStore get() {
    return createSession();
  }

  private static final class InstanceHolder {
    private static final SessionProvider INSTANCE = new SessionProvider();
  }
}
