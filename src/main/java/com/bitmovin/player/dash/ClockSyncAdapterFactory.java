/*
 * Dagger factory that builds a ClockSyncAdapter from a provided ClockSynchronizationService,
 * through either the instance get() or the static newInstance.
 */
package com.bitmovin.player.dash;

import com.bitmovin.player.services.clock.sync.ClockSynchronizationService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClockSyncAdapterFactory implements Factory<ClockSyncAdapter> {
  private final Provider<ClockSynchronizationService> provider;

  public ClockSyncAdapterFactory(Provider<ClockSynchronizationService> provider) {
    this.provider = provider;
  }

  @Override
  public ClockSyncAdapter get() {
    // Asks the provider for a service on each call, so every get() builds a new adapter.
    return newInstance(provider.get());
  }

  public static ClockSyncAdapterFactory create(Provider<ClockSynchronizationService> provider) {
    return new ClockSyncAdapterFactory(provider);
  }

  public static ClockSyncAdapter newInstance(ClockSynchronizationService timer) {
    return new ClockSyncAdapter(timer);
  }
}
