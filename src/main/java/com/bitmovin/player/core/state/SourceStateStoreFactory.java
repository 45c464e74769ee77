/*
 * Builds a per-source SourceStateStore from a PlayerStateStore2 and a SourceStore. The source
 * component passes the player-wide state store and its own cached SourceStore, so sources share
 * player state but not their SourceStore.
 */
package com.bitmovin.player.core.state;

/**
 * Every get() resolves both sources and builds a new SourceStateStore.
 */
public final class SourceStateStoreFactory implements dagger.internal.Factory<SourceStateStore> {
  private final javax.inject.Provider<PlayerStateStore2> stateStore;

  private final javax.inject.Provider<SourceStore> userToken;

  /**
   * Only stores the providers, so they can be wired before anything they supply is built.
   */
  public SourceStateStoreFactory(javax.inject.Provider<PlayerStateStore2> stateStore,
      javax.inject.Provider<SourceStore> userToken) {
    this.stateStore = stateStore;
    this.userToken = userToken;
  }

  @Override
  public SourceStateStore get() {
    // Resolves stateStore, then userToken, on each call. Whether repeated calls share objects
    // depends on how those providers are wrapped.
    return create(stateStore.get(), userToken.get());
  }

  public static SourceStateStoreFactory createProvider(javax.inject.Provider<PlayerStateStore2> stateStore,
      javax.inject.Provider<SourceStore> userToken) {
    return new SourceStateStoreFactory(stateStore, userToken);
  }

  /**
   * Parameter types differ, so swapped arguments fail to compile.
   */
  public static SourceStateStore create(PlayerStateStore2 stateStore, SourceStore userToken) {
    return new SourceStateStore(stateStore, userToken);
  }
}
