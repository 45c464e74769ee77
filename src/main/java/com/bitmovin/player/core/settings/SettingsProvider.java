package com.bitmovin.player.core.settings;

import android.content.SharedPreferences;

import com.bitmovin.player.core.JsonPoster;
import com.bitmovin.player.core.LicenseKeyHolder;
import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.core.state.PlayerStateStore2;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.util.ScopeProvider;
import com.bitmovin.player.util.TimeProvider;

/**
 * Builds a DefaultImpressionService from eight injected sources. Every get() resolves all eight
 * and constructs a new instance, so nothing is cached here.
 */
public final class SettingsProvider implements zb.b_2<DefaultImpressionService> {
  private final cd.a_2<ScopeProvider> util;

  private final cd.a_2<PlayerStateStore2> stateStore;

  private final cd.a_2<EventEmitter2> eventEmitter;

  private final cd.a_2<LicenseKeyHolder> userToken;

  private final cd.a_2<PlaylistState> coreConfig;

  private final cd.a_2<SharedPreferences> preferences;

  private final cd.a_2<JsonPoster> playerSettings;

  private final cd.a_2<TimeProvider> clock;

  /**
   * Only stores the sources. None of them is resolved until get() runs.
   */
  public SettingsProvider(cd.a_2<ScopeProvider> util,
      cd.a_2<PlayerStateStore2> stateStore, cd.a_2<EventEmitter2> eventEmitter,
      cd.a_2<LicenseKeyHolder> userToken, cd.a_2<PlaylistState> coreConfig,
      cd.a_2<SharedPreferences> preferences, cd.a_2<JsonPoster> playerSettings,
      cd.a_2<TimeProvider> clock) {
    this.util = util;
    this.stateStore = stateStore;
    this.eventEmitter = eventEmitter;
    this.userToken = userToken;
    this.coreConfig = coreConfig;
    this.preferences = preferences;
    this.playerSettings = playerSettings;
    this.clock = clock;
  }

  @Override
  public DefaultImpressionService get() {
    // Each call makes a new service, so callers wanting one shared instance must hold on to the
    // result themselves.
    return create(util.get(), stateStore.get(), eventEmitter.get(), userToken.get(), coreConfig.get(), preferences.get(), playerSettings.get(), clock.get());
  }

  public static SettingsProvider createProvider(cd.a_2<ScopeProvider> util,
      cd.a_2<PlayerStateStore2> stateStore, cd.a_2<EventEmitter2> eventEmitter,
      cd.a_2<LicenseKeyHolder> userToken, cd.a_2<PlaylistState> coreConfig,
      cd.a_2<SharedPreferences> preferences, cd.a_2<JsonPoster> playerSettings,
      cd.a_2<TimeProvider> clock) {
    return new SettingsProvider(util, stateStore, eventEmitter, userToken, coreConfig, preferences, playerSettings, clock);
  }

  /**
   * Usable without the wrapped sources. Every parameter has a distinct type, so a reordered
   * argument fails to compile rather than miswiring.
   */
  public static DefaultImpressionService create(ScopeProvider util, PlayerStateStore2 stateStore,
      EventEmitter2 eventEmitter, LicenseKeyHolder userToken, PlaylistState coreConfig,
      SharedPreferences preferences, JsonPoster playerSettings, TimeProvider clock) {
    return new DefaultImpressionService(util, stateStore, eventEmitter, userToken, coreConfig, preferences, playerSettings, clock);
  }
}
