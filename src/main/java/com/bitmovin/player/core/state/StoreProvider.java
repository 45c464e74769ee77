package com.bitmovin.player.core.state;

/**
 * Every get() resolves both sources and builds a new SourceStateStore.
 */
public final class StoreProvider implements dagger.internal.Factory<SourceStateStore> {
  private final javax.inject.Provider<PlayerStateStore2> stateStore;

  private final javax.inject.Provider<SourceStore> userToken;

  public StoreProvider(javax.inject.Provider<PlayerStateStore2> stateStore,
      javax.inject.Provider<SourceStore> userToken) {
    this.stateStore = stateStore;
    this.userToken = userToken;
  }

  @Override
  public SourceStateStore get() {
    return create(stateStore.get(), userToken.get());
  }

  public static StoreProvider createProvider(javax.inject.Provider<PlayerStateStore2> stateStore,
      javax.inject.Provider<SourceStore> userToken) {
    return new StoreProvider(stateStore, userToken);
  }

  /**
   * Parameter types differ, so swapped arguments fail to compile.
   */
  public static SourceStateStore create(PlayerStateStore2 stateStore, SourceStore userToken) {
    return new SourceStateStore(stateStore, userToken);
  }
}
