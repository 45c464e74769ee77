/*
 * Stateless factory for a Timer from TimerModule.Factory.providePlayerCore, null-checked by
 * Preconditions.checkNotNullFromProvides. getInstance() reuses one factory, which is built when
 * SingletonHolder is first initialized.
 */
package com.bitmovin.player.di.modules;

import timer.Timer;

public final class PlayerCoreFactory implements dagger.internal.Factory<Timer> {
  @Override
  public Timer get() {
    return providePlayerCore();
  }

  public static PlayerCoreFactory getInstance() {
    return PlayerCoreFactory.SingletonHolder.INSTANCE;
  }

  public static Timer providePlayerCore() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(TimerModule.Factory.providePlayerCore());
  }

  private static final class SingletonHolder {
    private static final PlayerCoreFactory INSTANCE = new PlayerCoreFactory();
  }
}
