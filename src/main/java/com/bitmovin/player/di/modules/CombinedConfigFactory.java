/*
 * Produces a ScheduleController<MetadataHolder> by joining two Scheduler<MetadataHolder> instances
 * with ScheduleModule.Factory.combineSchedules. get() reads primaryProvider first, then
 * secondaryProvider, and passes them in that order, so swapping the providers given to create()
 * would swap the arguments. A null combined result becomes a NullPointerException through
 * Preconditions.checkNotNullFromProvides. No module instance is held, because the combining call
 * is static.
 */
package com.bitmovin.player.di.modules;

import com.bitmovin.player.metadata.MetadataHolder;
import com.bitmovin.player.util.ScheduleController;
import com.bitmovin.player.util.Scheduler;

public final class CombinedConfigFactory implements dagger.internal.Factory<ScheduleController<MetadataHolder>> {
  private final javax.inject.Provider<Scheduler<MetadataHolder>> primaryProvider;

  private final javax.inject.Provider<Scheduler<MetadataHolder>> secondaryProvider;

  public CombinedConfigFactory(javax.inject.Provider<Scheduler<MetadataHolder>> primaryProvider,
      javax.inject.Provider<Scheduler<MetadataHolder>> secondaryProvider) {
    this.primaryProvider = primaryProvider;
    this.secondaryProvider = secondaryProvider;
  }

  @Override
  public ScheduleController<MetadataHolder> get() {
    return provideCombinedConfig(primaryProvider.get(), secondaryProvider.get());
  }

  public static CombinedConfigFactory create(javax.inject.Provider<Scheduler<MetadataHolder>> primaryProvider,
      javax.inject.Provider<Scheduler<MetadataHolder>> secondaryProvider) {
    return new CombinedConfigFactory(primaryProvider, secondaryProvider);
  }

  public static ScheduleController<MetadataHolder> provideCombinedConfig(
      Scheduler<MetadataHolder> primary, Scheduler<MetadataHolder> secondary) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        ScheduleModule.Factory.combineSchedules(primary, secondary));
  }
}
