/*
 * Derives the PlayerState from the PlayerConfig via StateProviders.providePlayerState. It resolves
 * the config on each get() and passes the state through ProvisionChecks.checkNotNull.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.api.PlayerConfig;

public final class PlayerStateFactory implements injection.InstanceFactory {
    private final inject.InstanceProvider configProvider;

    public PlayerStateFactory(inject.InstanceProvider configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    public com.bitmovin.player.core.session.PlayerState get() {
        return provide((PlayerConfig) configProvider.get());
    }

    public static PlayerStateFactory create(inject.InstanceProvider configProvider) {
        return new PlayerStateFactory(configProvider);
    }

    /**
     * Static path for callers that already hold a PlayerConfig, skipping the provider and its
     * cast.
     */
    public static com.bitmovin.player.core.session.PlayerState provide(PlayerConfig config) {
        return injection.ProvisionChecks.checkNotNull(StateProviders.Companion.providePlayerState(config));
    }
}
