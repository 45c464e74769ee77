/*
 * Stateless Dagger factory shared through a lazily created holder singleton. Each get() or
 * createState() call still returns a new InMemoryStore.
 */
package com.bitmovin.player.core.state;

public final class InMemoryStoreFactory implements dagger.internal.Factory<InMemoryStore> {
  public static InMemoryStoreFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static InMemoryStore createState() {
    return new InMemoryStore();
  }

  @Override
  public InMemoryStore get() {
    return createState();
  }

  private static final class InstanceHolder {
    private static final InMemoryStoreFactory INSTANCE = new InMemoryStoreFactory();
  }
}
