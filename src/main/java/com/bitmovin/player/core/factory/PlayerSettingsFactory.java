/*
 * Derives PlayerSettings from the PlayerConfig through SettingsProviders.providePlayerSettings.
 * get() resolves the config from its provider on each call, and provide checks the result with
 * ProvisionChecks.checkNotNull.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.api.PlayerConfig;

public final class PlayerSettingsFactory implements injection.InstanceFactory {
    private final inject.InstanceProvider provider;

    public PlayerSettingsFactory(inject.InstanceProvider provider) {
        this.provider = provider;
    }

    @Override
    public com.bitmovin.player.core.settings.PlayerSettings get() {
        // The provider must yield a PlayerConfig; any other type fails this cast.
        return provide((PlayerConfig) provider.get());
    }

    public static PlayerSettingsFactory create(inject.InstanceProvider provider) {
        return new PlayerSettingsFactory(provider);
    }

    public static com.bitmovin.player.core.settings.PlayerSettings provide(PlayerConfig config) {
        return injection.ProvisionChecks.checkNotNull(SettingsProviders.Companion.providePlayerSettings(config));
    }
}
