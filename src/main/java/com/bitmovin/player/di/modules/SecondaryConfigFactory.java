/*
 * Works like PrimaryConfigFactory but gets its Scheduler<MetadataHolder> from
 * ScheduleModule.Factory.createScteSchedule, calling it again on each get(). A null result throws
 * through Preconditions.checkNotNullFromProvides. getInstance() hands out the single INSTANCE that
 * SingletonHolder creates on first access.
 */
package com.bitmovin.player.di.modules;

import com.bitmovin.player.metadata.MetadataHolder;
import com.bitmovin.player.util.Scheduler;

public final class SecondaryConfigFactory implements dagger.internal.Factory<Scheduler<MetadataHolder>> {
  @Override
  public Scheduler<MetadataHolder> get() {
    return provideSecondaryConfig();
  }

  public static SecondaryConfigFactory getInstance() {
    return SecondaryConfigFactory.SingletonHolder.INSTANCE;
  }

  public static Scheduler<MetadataHolder> provideSecondaryConfig() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ScheduleModule.Factory.createScteSchedule());
  }

  private static final class SingletonHolder {
    private static final SecondaryConfigFactory INSTANCE = new SecondaryConfigFactory();
  }
}
