/*
 * Dagger factory for DrmSessionManagerRegistry with no dependencies. The factory itself is a
 * single shared instance, but each get() builds a new registry.
 */
package com.bitmovin.player.drm;

import dagger.internal.Factory;

public final class DrmSessionManagerRegistryFactory implements Factory<DrmSessionManagerRegistry> {
  public static DrmSessionManagerRegistryFactory getInstance() {
    return InstanceHolder.instance;
  }

  public static DrmSessionManagerRegistry create() {
    return new DrmSessionManagerRegistry();
  }

  @Override
  public DrmSessionManagerRegistry get() {
    return create();
  }

  /**
   * The holder class delays creating the shared factory until getInstance() first reads it.
   */
  private static final class InstanceHolder {
    private static final DrmSessionManagerRegistryFactory instance = new DrmSessionManagerRegistryFactory();
  }
}
