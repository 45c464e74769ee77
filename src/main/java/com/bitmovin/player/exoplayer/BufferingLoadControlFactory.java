/*
 * Dagger factory for BufferingLoadControl with no dependencies. One factory instance is shared
 * through getInstance(), while every get() or create() call makes a new load control.
 */
package com.bitmovin.player.exoplayer;

import dagger.internal.Factory;

public final class BufferingLoadControlFactory implements Factory<BufferingLoadControl> {
  public static BufferingLoadControlFactory getInstance() {
    return InstanceHolder.instance;
  }

  public static BufferingLoadControl create() {
    return new BufferingLoadControl();
  }

  @Override
  public BufferingLoadControl get() {
    return create();
  }

  private static final class InstanceHolder {
    private static final BufferingLoadControlFactory instance = new BufferingLoadControlFactory();
  }

}
