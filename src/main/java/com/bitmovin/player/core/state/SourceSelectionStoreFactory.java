/*
 * Supplies SourceSelectionStore objects. The player component caches getInstance() with
 * DoubleCheck, so one selection store backs each player's PlayerStateStore.
 */
package com.bitmovin.player.core.state;

/**
 * One shared provider instance, yet get() always returns a new SourceSelectionStore.
 */
public final class SourceSelectionStoreFactory implements dagger.internal.Factory<SourceSelectionStore> {
  public static SourceSelectionStoreFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static SourceSelectionStore createConnection() {
    return new SourceSelectionStore();
  }

  @Override
  public SourceSelectionStore get() {
    return createConnection();
  }

  /**
   * getInstance() loads this holder, so INSTANCE is created on that first call, once, with JVM
   * class initialization keeping creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final SourceSelectionStoreFactory INSTANCE = new SourceSelectionStoreFactory();
  }
}
