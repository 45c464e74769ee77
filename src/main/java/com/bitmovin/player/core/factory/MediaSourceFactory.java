/*
 * Builds a MediaSourceCreator from NetworkSettings and a NetworkClient via
 * MediaProviders.provideMediaSourceCreator. get() resolves both from their providers on each call
 * and delegates to the static provide. provide applies ProvisionChecks.checkNotNull to the result.
 */
package com.bitmovin.player.core.factory;

public final class MediaSourceFactory implements injection.InstanceFactory {
    private final inject.InstanceProvider settingsProvider;
    private final inject.InstanceProvider networkProvider;

    public MediaSourceFactory(inject.InstanceProvider settingsProvider, inject.InstanceProvider networkProvider) {
        this.settingsProvider = settingsProvider;
        this.networkProvider = networkProvider;
    }

    @Override
    public com.bitmovin.player.core.network.MediaSourceCreator get() {
        // settingsProvider must yield NetworkSettings and networkProvider a NetworkClient. The
        // settings provider is read first, because arguments evaluate left to right.
        return provide((com.bitmovin.player.core.network.NetworkSettings) settingsProvider.get(), (com.bitmovin.player.core.network.NetworkClient) networkProvider.get());
    }

    public static MediaSourceFactory create(inject.InstanceProvider settingsProvider, inject.InstanceProvider networkProvider) {
        return new MediaSourceFactory(settingsProvider, networkProvider);
    }

    public static com.bitmovin.player.core.network.MediaSourceCreator provide(com.bitmovin.player.core.network.NetworkSettings settings, com.bitmovin.player.core.network.NetworkClient network) {
        return injection.ProvisionChecks.checkNotNull(MediaProviders.Companion.provideMediaSourceCreator(settings, network));
    }
}
