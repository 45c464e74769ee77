package com.bitmovin.player.core.state;

/**
 * Builds a new PlayerStateStore on every get(), resolving all three sources each time.
 */
public final class StateManagerProvider implements zb.b_2<PlayerStateStore> {
  private final cd.a_2<StateManager> stateManager;

  private final cd.a_2<PlaybackSessionStore> session;

  private final cd.a_2<SourceSelectionStore> connection;

  public StateManagerProvider(cd.a_2<StateManager> stateManager,
      cd.a_2<PlaybackSessionStore> session,
      cd.a_2<SourceSelectionStore> connection) {
    this.stateManager = stateManager;
    this.session = session;
    this.connection = connection;
  }

  @Override
  public PlayerStateStore get() {
    // Session and connection are resolved freshly per call, so stores built here may not share
    // them.
    return create(stateManager.get(), session.get(), connection.get());
  }

  public static StateManagerProvider createProvider(cd.a_2<StateManager> stateManager,
      cd.a_2<PlaybackSessionStore> session,
      cd.a_2<SourceSelectionStore> connection) {
    return new StateManagerProvider(stateManager, session, connection);
  }

  /**
   * Parameter types are all distinct, so argument order mistakes fail to compile.
   */
  public static PlayerStateStore create(StateManager stateManager, PlaybackSessionStore session,
      SourceSelectionStore connection) {
    return new PlayerStateStore(stateManager, session, connection);
  }
}
