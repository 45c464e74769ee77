/*
 * Stateless factory for the Scheduler<MetadataHolder> made by
 * ScheduleModule.Factory.createDateRangeSchedule, null-checked through
 * Preconditions.checkNotNullFromProvides. getInstance() returns one shared factory held in
 * SingletonHolder, and each get() calls the schedule method again.
 */
package com.bitmovin.player.di.modules;

import com.bitmovin.player.metadata.MetadataHolder;
import com.bitmovin.player.util.Scheduler;

public final class PrimaryConfigFactory implements dagger.internal.Factory<Scheduler<MetadataHolder>> {
  @Override
  public Scheduler<MetadataHolder> get() {
    return providePrimaryConfig();
  }

  public static PrimaryConfigFactory getInstance() {
    return PrimaryConfigFactory.SingletonHolder.INSTANCE;
  }

  public static Scheduler<MetadataHolder> providePrimaryConfig() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ScheduleModule.Factory.createDateRangeSchedule());
  }

  private static final class SingletonHolder {
    private static final PrimaryConfigFactory INSTANCE = new PrimaryConfigFactory();
  }
}
