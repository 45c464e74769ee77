/*
 * Supplies a new InMemoryThumbnailTimelineStore on every get call.
 */
package com.bitmovin.player.thumbnail;

public final class InMemoryThumbnailTimelineStoreFactory implements dagger.internal.Factory<InMemoryThumbnailTimelineStore> {
  public static InMemoryThumbnailTimelineStoreFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static InMemoryThumbnailTimelineStore createDefault() {
    return new InMemoryThumbnailTimelineStore();
  }

  @Override
  public InMemoryThumbnailTimelineStore get() {
    return createDefault();
  }

  /**
   * The holder defers building INSTANCE until getInstance first touches it, and JVM class
   * initialization ensures it is built only once.
   */
  private static final class SingletonHolder {
    private static final InMemoryThumbnailTimelineStoreFactory INSTANCE = new InMemoryThumbnailTimelineStoreFactory();
  }
}
