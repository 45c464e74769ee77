package com.bitmovin.player.core.state;

/**
 * Every get() resolves both sources and builds a new SourceStateStore.
 */
public final class StoreProvider implements zb.b_2<SourceStateStore> {
  private final cd.a_2<PlayerStateStore2> stateStore;

  private final cd.a_2<SourceStore> userToken;

  public StoreProvider(cd.a_2<PlayerStateStore2> stateStore,
      cd.a_2<SourceStore> userToken) {
    this.stateStore = stateStore;
    this.userToken = userToken;
  }

  @Override
  public SourceStateStore get() {
    return create(stateStore.get(), userToken.get());
  }

  public static StoreProvider createProvider(cd.a_2<PlayerStateStore2> stateStore,
      cd.a_2<SourceStore> userToken) {
    return new StoreProvider(stateStore, userToken);
  }

  /**
   * Parameter types differ, so swapped arguments fail to compile.
   */
  public static SourceStateStore create(PlayerStateStore2 stateStore, SourceStore userToken) {
    return new SourceStateStore(stateStore, userToken);
  }
}
