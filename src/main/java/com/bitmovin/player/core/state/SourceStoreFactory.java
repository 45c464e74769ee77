/*
 * Dagger factory building a SourceStore from a single String provider. get() reads the string on
 * each call, so each call returns a new SourceStore.
 */
package com.bitmovin.player.core.state;

public final class SourceStoreFactory implements dagger.internal.Factory<SourceStore> {
  private final javax.inject.Provider<String> token;

  public SourceStoreFactory(javax.inject.Provider<String> token) {
    this.token = token;
  }

  @Override
  public SourceStore get() {
    return create(token.get());
  }

  public static SourceStoreFactory createProvider(javax.inject.Provider<String> token) {
    return new SourceStoreFactory(token);
  }

  public static SourceStore create(String token) {
    return new SourceStore(token);
  }
}
