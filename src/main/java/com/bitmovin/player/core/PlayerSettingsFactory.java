/*
 * Builds PlayerSettings from an Android Context and a PlayerConfig. get() resolves both providers
 * on each call and passes them to createInstance. create only stores the providers, so neither is
 * resolved until get() runs.
 */
package com.bitmovin.player.core;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PlayerSettingsFactory implements Factory<PlayerSettings> {
    private final Provider<Context> contextProvider;
    private final Provider<PlayerConfig> configProvider;

    public PlayerSettingsFactory(Provider<Context> contextProvider, Provider<PlayerConfig> configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    @Override
    public PlayerSettings get() {
        return createInstance(this.contextProvider.get(), this.configProvider.get());
    }

    public static PlayerSettingsFactory create(Provider<Context> contextProvider, Provider<PlayerConfig> configProvider) {
        return new PlayerSettingsFactory(contextProvider, configProvider);
    }

    /**
     * Constructs PlayerSettings directly from resolved values, context first and config second,
     * bypassing the providers.
     */
    public static PlayerSettings createInstance(Context context, PlayerConfig playerConfig) {
        return new PlayerSettings(context, playerConfig);
    }
}
