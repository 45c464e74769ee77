/*
 * Module with one method that supplies the LicenseController returned by NetworkClientFactory.
 */
package com.bitmovin.player.di.modules;

import com.bitmovin.player.core.license.LicenseController;

public final class NetworkModule {
  public final LicenseController provideNetworkClient() {
    return null;
  }
}
