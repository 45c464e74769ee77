/*
 * Assembles the PlayerEngine from five inputs: a Context, a NetworkClient, AnalyticsSettings, a
 * FeatureSet and the PlayerConfig. Each input comes from its own provider, is resolved on every
 * get() call and is cast to the type ComponentProviders.providePlayerEngine expects. The static
 * provide lets callers that already hold the five values skip the providers. It runs the engine
 * through ProvisionChecks.checkNotNull before returning it.
 */
package com.bitmovin.player.core.factory;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;

public final class PlayerEngineFactory implements injection.InstanceFactory {
    private final inject.InstanceProvider contextProvider;
    private final inject.InstanceProvider networkProvider;
    /**
     * Must yield AnalyticsSettings, the same type RendererFactory returns in this package.
     */
    private final inject.InstanceProvider analyticsProvider;
    private final inject.InstanceProvider featureProvider;
    private final inject.InstanceProvider configProvider;

    public PlayerEngineFactory(inject.InstanceProvider contextProvider, inject.InstanceProvider networkProvider, inject.InstanceProvider analyticsProvider, inject.InstanceProvider featureProvider, inject.InstanceProvider configProvider) {
        this.contextProvider = contextProvider;
        this.networkProvider = networkProvider;
        this.analyticsProvider = analyticsProvider;
        this.featureProvider = featureProvider;
        this.configProvider = configProvider;
    }

    @Override
    public com.bitmovin.player.core.engine.PlayerEngine get() {
        // Providers are read left to right: context, network, analytics, feature, then config. If
        // one cast fails, the later providers are never queried and no engine is built.
        return provide((Context) contextProvider.get(), (com.bitmovin.player.core.network.NetworkClient) networkProvider.get(), (com.bitmovin.player.core.components.AnalyticsSettings) analyticsProvider.get(), (com.bitmovin.player.core.engine.FeatureSet) featureProvider.get(), (PlayerConfig) configProvider.get());
    }

    public static PlayerEngineFactory create(inject.InstanceProvider contextProvider, inject.InstanceProvider networkProvider, inject.InstanceProvider analyticsProvider, inject.InstanceProvider featureProvider, inject.InstanceProvider configProvider) {
        return new PlayerEngineFactory(contextProvider, networkProvider, analyticsProvider, featureProvider, configProvider);
    }

    public static com.bitmovin.player.core.engine.PlayerEngine provide(Context context, com.bitmovin.player.core.network.NetworkClient network, com.bitmovin.player.core.components.AnalyticsSettings analytics, com.bitmovin.player.core.engine.FeatureSet feature, PlayerConfig config) {
        return injection.ProvisionChecks.checkNotNull(ComponentProviders.Companion.providePlayerEngine(context, network, analytics, feature, config));
    }
}
