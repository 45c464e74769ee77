package com.bitmovin.player.core;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;

import cd.a_2;
import zb.b_2;

/**
 * Builds a new PlayerSettings from the Android Context and the PlayerConfig on every get().
 */
public final class PlayerContextFactory implements b_2<PlayerSettings> {
    private final a_2<Context> contextProvider;
    private final a_2<PlayerConfig> configProvider;

    public PlayerContextFactory(a_2<Context> contextProvider, a_2<PlayerConfig> configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    @Override
    public PlayerSettings get() {
        return createInstance(this.contextProvider.get(), this.configProvider.get());
    }

    public static PlayerContextFactory create(a_2<Context> contextProvider, a_2<PlayerConfig> configProvider) {
        return new PlayerContextFactory(contextProvider, configProvider);
    }

    /**
     * The Context comes first and the config second, in the order PlayerSettings takes them.
     */
    public static PlayerSettings createInstance(Context context, PlayerConfig playerConfig) {
        return new PlayerSettings(context, playerConfig);
    }
}
