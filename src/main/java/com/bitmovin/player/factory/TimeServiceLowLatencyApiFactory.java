/*
 * Dagger factory building a TimeServiceLowLatencyApi around a LatencyController: create() only
 * wraps the provider, and each get() fetches a controller from it and hands it to newInstance,
 * which constructs a new API object on every call.
 */
package com.bitmovin.player.factory;

import com.bitmovin.player.core.time.LatencyController;

public final class TimeServiceLowLatencyApiFactory implements dagger.internal.Factory<TimeServiceLowLatencyApi> {

  private final javax.inject.Provider<LatencyController> provider;

  public TimeServiceLowLatencyApiFactory(javax.inject.Provider<LatencyController> provider) {
      this.provider = provider;
  }

  @Override
  public TimeServiceLowLatencyApi get() {
    return newInstance(provider.get());
  }

  public static TimeServiceLowLatencyApiFactory create(javax.inject.Provider<LatencyController> provider) {
    return new TimeServiceLowLatencyApiFactory(provider);
  }

  public static TimeServiceLowLatencyApi newInstance(LatencyController latencyController) {
    return new TimeServiceLowLatencyApi(latencyController);
  }
}
