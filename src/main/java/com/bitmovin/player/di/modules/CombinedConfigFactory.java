package com.bitmovin.player.di.modules;

import com.bitmovin.player.metadata2.MetadataHolder;
import com.bitmovin.player.util.ScheduleController;
import com.bitmovin.player.util.Scheduler;

/**
 * Both schedulers are requested on every get() and passed in primary, secondary order; swapping
 * the providers swaps their roles in provideCombinedConfig.
 */
public final class CombinedConfigFactory implements zb.b_2<ScheduleController<MetadataHolder>> {
  private final cd.a_2<Scheduler<MetadataHolder>> primaryProvider;

  private final cd.a_2<Scheduler<MetadataHolder>> secondaryProvider;

  public CombinedConfigFactory(cd.a_2<Scheduler<MetadataHolder>> primaryProvider,
      cd.a_2<Scheduler<MetadataHolder>> secondaryProvider) {
    this.primaryProvider = primaryProvider;
    this.secondaryProvider = secondaryProvider;
  }

  @Override
  public ScheduleController<MetadataHolder> get() {
    // Java evaluates arguments left to right, so primaryProvider is queried before
    // secondaryProvider.
    return provideCombinedConfig(primaryProvider.get(), secondaryProvider.get());
  }

  public static CombinedConfigFactory create(cd.a_2<Scheduler<MetadataHolder>> primaryProvider,
      cd.a_2<Scheduler<MetadataHolder>> secondaryProvider) {
    return new CombinedConfigFactory(primaryProvider, secondaryProvider);
  }

  public static ScheduleController<MetadataHolder> provideCombinedConfig(
      Scheduler<MetadataHolder> primary, Scheduler<MetadataHolder> secondary) {
    return zb.d_2.c(
        ScheduleModule.Factory.provideCombinedConfig(primary, secondary));
  }
}
