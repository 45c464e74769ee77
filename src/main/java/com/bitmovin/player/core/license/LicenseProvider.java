/*
 * Dagger factory that builds a DefaultLicensingService from six injected providers: ScopeProvider,
 * EventEmitter2, LicenseKeyHolder, PlaylistState, DeficiencyService and JsonPoster. The graph
 * either calls get() on an instance, which resolves every provider at that moment, or calls the
 * static create with ready-made dependencies. Both paths end in the same constructor call.
 * Arguments are passed by position, so their order must stay in step with the
 * DefaultLicensingService constructor.
 */
package com.bitmovin.player.core.license;

import com.bitmovin.player.core.JsonPoster;
import com.bitmovin.player.core.LicenseKeyHolder;
import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.util.ScopeProvider;

public final class LicenseProvider implements dagger.internal.Factory<DefaultLicensingService> {
  private final javax.inject.Provider<ScopeProvider> util;

  private final javax.inject.Provider<EventEmitter2> eventEmitter;

  private final javax.inject.Provider<LicenseKeyHolder> userToken;

  private final javax.inject.Provider<PlaylistState> licenseStore;

  private final javax.inject.Provider<DeficiencyService> analyticsConfig;

  private final javax.inject.Provider<JsonPoster> playerSettings;

  /**
   * Only stores the providers; none of them is resolved until get() runs.
   */
  public LicenseProvider(javax.inject.Provider<ScopeProvider> util,
      javax.inject.Provider<EventEmitter2> eventEmitter, javax.inject.Provider<LicenseKeyHolder> userToken,
      javax.inject.Provider<PlaylistState> licenseStore, javax.inject.Provider<DeficiencyService> analyticsConfig,
      javax.inject.Provider<JsonPoster> playerSettings) {
    this.util = util;
    this.eventEmitter = eventEmitter;
    this.userToken = userToken;
    this.licenseStore = licenseStore;
    this.analyticsConfig = analyticsConfig;
    this.playerSettings = playerSettings;
  }

  /**
   * Resolves all six providers on every call and hands them to create, so each call yields a new
   * service built from whatever those providers return at that moment.
   */
  @Override
  public DefaultLicensingService get() {
    return create(util.get(), eventEmitter.get(), userToken.get(), licenseStore.get(), analyticsConfig.get(), playerSettings.get());
  }

  public static LicenseProvider createProvider(javax.inject.Provider<ScopeProvider> util,
      javax.inject.Provider<EventEmitter2> eventEmitter, javax.inject.Provider<LicenseKeyHolder> userToken,
      javax.inject.Provider<PlaylistState> licenseStore, javax.inject.Provider<DeficiencyService> analyticsConfig,
      javax.inject.Provider<JsonPoster> playerSettings) {
    return new LicenseProvider(util, eventEmitter, userToken, licenseStore, analyticsConfig, playerSettings);
  }

  public static DefaultLicensingService create(ScopeProvider util, EventEmitter2 eventEmitter,
      LicenseKeyHolder userToken, PlaylistState licenseStore, DeficiencyService analyticsConfig,
      JsonPoster playerSettings) {
    return new DefaultLicensingService(util, eventEmitter, userToken, licenseStore, analyticsConfig, playerSettings);
  }
}
