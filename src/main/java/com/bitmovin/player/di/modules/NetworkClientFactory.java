package com.bitmovin.player.di.modules;

import com.bitmovin.player.core.license.LicenseController;

/**
 * Asks the module again on each get(); its result is returned without a Preconditions.checkNotNullFromProvides pass.
 */
public final class NetworkClientFactory implements dagger.internal.Factory<LicenseController> {
  private final NetworkModule module;

  public NetworkClientFactory(NetworkModule module) {
    this.module = module;
  }

  public static LicenseController provideNetworkClient(NetworkModule instance) {
    return instance.provideNetworkClient();
  }

  @Override
  public LicenseController get() {
    return provideNetworkClient(module);
  }

  public static NetworkClientFactory create(NetworkModule module) {
    return new NetworkClientFactory(module);
  }
}
