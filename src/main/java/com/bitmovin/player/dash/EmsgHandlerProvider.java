package com.bitmovin.player.dash;

import com.bitmovin.player.timer.AdsManager2;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class EmsgHandlerProvider implements Factory<ClockSyncAdapter> {
  private final Provider<AdsManager2> provider;

  public EmsgHandlerProvider(Provider<AdsManager2> provider) {
    this.provider = provider;
  }

  @Override
  public ClockSyncAdapter get() {
    // Each call resolves the provider again and builds a new ClockSyncAdapter, so instances are
    // never shared between calls.
    return newInstance(provider.get());
  }

  public static EmsgHandlerProvider create(Provider<AdsManager2> provider) {
    return new EmsgHandlerProvider(provider);
  }

  public static ClockSyncAdapter newInstance(AdsManager2 timer) {
    return new ClockSyncAdapter(timer);
  }
}
