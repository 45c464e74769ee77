/*
 * Creates the PlayerSession from the PlayerConfig and a PlaylistConfig through
 * LoadingProviders.providePlayerSession. get() resolves both configs from their providers and
 * passes them, in that order, to the static provide. provide checks the session with
 * ProvisionChecks.checkNotNull.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.playlist.PlaylistConfig;

public final class PlayerSessionFactory implements injection.InstanceFactory {
    private final inject.InstanceProvider configProvider;
    private final inject.InstanceProvider playlistConfigProvider;

    public PlayerSessionFactory(inject.InstanceProvider configProvider, inject.InstanceProvider playlistConfigProvider) {
        this.configProvider = configProvider;
        this.playlistConfigProvider = playlistConfigProvider;
    }

    @Override
    public com.bitmovin.player.core.session.PlayerSession get() {
        return provide((PlayerConfig) configProvider.get(), (PlaylistConfig) playlistConfigProvider.get());
    }

    public static PlayerSessionFactory create(inject.InstanceProvider configProvider, inject.InstanceProvider playlistConfigProvider) {
        return new PlayerSessionFactory(configProvider, playlistConfigProvider);
    }

    /**
     * config holds the PlayerConfig and config2 the PlaylistConfig; both are forwarded to
     * providePlayerSession in the same positions.
     */
    public static com.bitmovin.player.core.session.PlayerSession provide(PlayerConfig config, PlaylistConfig config2) {
        return injection.ProvisionChecks.checkNotNull(LoadingProviders.Companion.providePlayerSession(config, config2));
    }
}
