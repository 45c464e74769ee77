/*
 * Supplies BandwidthMeter through a dagger Factory: get() reads a Context and builds a new meter.
 * Each call therefore yields its own estimate and listener list.
 */
package com.bitmovin.player.exoplayer.upstream;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BandwidthMeterFactory implements Factory<BandwidthMeter> {
  private final Provider<Context> contextProvider;

  public BandwidthMeterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BandwidthMeter get() {
    return newInstance(contextProvider.get());
  }

  public static BandwidthMeterFactory create(Provider<Context> contextProvider) {
    return new BandwidthMeterFactory(contextProvider);
  }

  public static BandwidthMeter newInstance(Context context) {
    return new BandwidthMeter(context);
  }
}
