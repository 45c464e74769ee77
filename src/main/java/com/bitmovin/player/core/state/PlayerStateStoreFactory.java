/*
 * Dagger factory that combines a StateManager, a PlaybackSessionStore and a SourceSelectionStore
 * into a new PlayerStateStore. It does this either through get() or directly through the static
 * create.
 */
package com.bitmovin.player.core.state;

public final class PlayerStateStoreFactory implements dagger.internal.Factory<PlayerStateStore> {
  private final javax.inject.Provider<StateManager> stateManager;

  private final javax.inject.Provider<PlaybackSessionStore> session;

  private final javax.inject.Provider<SourceSelectionStore> connection;

  public PlayerStateStoreFactory(javax.inject.Provider<StateManager> stateManager,
      javax.inject.Provider<PlaybackSessionStore> session,
      javax.inject.Provider<SourceSelectionStore> connection) {
    this.stateManager = stateManager;
    this.session = session;
    this.connection = connection;
  }

  /**
   * Resolves the three providers on every call, so each call builds a separate PlayerStateStore.
   */
  @Override
  public PlayerStateStore get() {
    return create(stateManager.get(), session.get(), connection.get());
  }

  public static PlayerStateStoreFactory createProvider(javax.inject.Provider<StateManager> stateManager,
      javax.inject.Provider<PlaybackSessionStore> session,
      javax.inject.Provider<SourceSelectionStore> connection) {
    return new PlayerStateStoreFactory(stateManager, session, connection);
  }

  /**
   * Arguments pass by position, so their order must match the PlayerStateStore constructor.
   */
  public static PlayerStateStore create(StateManager stateManager, PlaybackSessionStore session,
      SourceSelectionStore connection) {
    return new PlayerStateStore(stateManager, session, connection);
  }
}
