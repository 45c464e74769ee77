package com.bitmovin.player.di.modules;

import com.bitmovin.player.core.license.LicenseController;

/**
 * Asks the module again on each get(); its result is returned without a zb.d_2.c pass.
 */
public final class NetworkClientFactory implements zb.b_2<LicenseController> {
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
