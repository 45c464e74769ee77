/*
 * Dagger factory that assembles a DefaultImpressionService from eight providers: the Android
 * SharedPreferences and a TimeProvider, alongside ScopeProvider, PlayerStateStore2, EventEmitter2,
 * LicenseKeyHolder, PlaylistState and JsonPoster. Callers either hold an instance and call get(),
 * which resolves the providers at that moment, or call the static create with concrete objects.
 * Both routes pass arguments by position into the same constructor. Adding or reordering a
 * dependency therefore needs matching edits in the fields, the constructor and both static
 * methods.
 */
package com.bitmovin.player.core.settings;

import android.content.SharedPreferences;

import com.bitmovin.player.core.JsonPoster;
import com.bitmovin.player.core.LicenseKeyHolder;
import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.core.state.PlayerStateStore2;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.util.ScopeProvider;
import com.bitmovin.player.util.TimeProvider;

public final class DefaultImpressionServiceFactory implements dagger.internal.Factory<DefaultImpressionService> {
  private final javax.inject.Provider<ScopeProvider> util;

  private final javax.inject.Provider<PlayerStateStore2> stateStore;

  private final javax.inject.Provider<EventEmitter2> eventEmitter;

  private final javax.inject.Provider<LicenseKeyHolder> userToken;

  private final javax.inject.Provider<PlaylistState> coreConfig;

  private final javax.inject.Provider<SharedPreferences> preferences;

  private final javax.inject.Provider<JsonPoster> playerSettings;

  private final javax.inject.Provider<TimeProvider> clock;

  /**
   * Keeps the eight providers without calling them, so no dependency is created when the factory
   * itself is built.
   */
  public DefaultImpressionServiceFactory(javax.inject.Provider<ScopeProvider> util,
      javax.inject.Provider<PlayerStateStore2> stateStore, javax.inject.Provider<EventEmitter2> eventEmitter,
      javax.inject.Provider<LicenseKeyHolder> userToken, javax.inject.Provider<PlaylistState> coreConfig,
      javax.inject.Provider<SharedPreferences> preferences, javax.inject.Provider<JsonPoster> playerSettings,
      javax.inject.Provider<TimeProvider> clock) {
    this.util = util;
    this.stateStore = stateStore;
    this.eventEmitter = eventEmitter;
    this.userToken = userToken;
    this.coreConfig = coreConfig;
    this.preferences = preferences;
    this.playerSettings = playerSettings;
    this.clock = clock;
  }

  /**
   * Calls get() on every provider, in the constructor's parameter order, each time it runs. Each
   * call therefore builds a new DefaultImpressionService from the values current at that call.
   */
  @Override
  public DefaultImpressionService get() {
    return create(util.get(), stateStore.get(), eventEmitter.get(), userToken.get(), coreConfig.get(), preferences.get(), playerSettings.get(), clock.get());
  }

  public static DefaultImpressionServiceFactory createProvider(javax.inject.Provider<ScopeProvider> util,
      javax.inject.Provider<PlayerStateStore2> stateStore, javax.inject.Provider<EventEmitter2> eventEmitter,
      javax.inject.Provider<LicenseKeyHolder> userToken, javax.inject.Provider<PlaylistState> coreConfig,
      javax.inject.Provider<SharedPreferences> preferences, javax.inject.Provider<JsonPoster> playerSettings,
      javax.inject.Provider<TimeProvider> clock) {
    return new DefaultImpressionServiceFactory(util, stateStore, eventEmitter, userToken, coreConfig, preferences, playerSettings, clock);
  }

  /**
   * Static entry for callers that already hold the dependencies. It performs no checks, so a null
   * argument reaches the constructor unchanged.
   */
  public static DefaultImpressionService create(ScopeProvider util, PlayerStateStore2 stateStore,
      EventEmitter2 eventEmitter, LicenseKeyHolder userToken, PlaylistState coreConfig,
      SharedPreferences preferences, JsonPoster playerSettings, TimeProvider clock) {
    return new DefaultImpressionService(util, stateStore, eventEmitter, userToken, coreConfig, preferences, playerSettings, clock);
  }
}
