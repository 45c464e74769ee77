/*
 * Produces AnalyticsSettings from the PlayerConfig via
 * ComponentProviders.provideAnalyticsSettings, checked by ProvisionChecks.checkNotNull. get()
 * resolves the config from its provider on each call.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.api.PlayerConfig;

public final class RendererFactory implements injection.InstanceFactory {
    private final inject.InstanceProvider configProvider;

    public RendererFactory(inject.InstanceProvider configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    public com.bitmovin.player.core.components.AnalyticsSettings get() {
        // Returns AnalyticsSettings, the same type PlayerEngineFactory casts its analyticsProvider
        // value to.
        return provide((PlayerConfig) configProvider.get());
    }

    public static RendererFactory create(inject.InstanceProvider configProvider) {
        return new RendererFactory(configProvider);
    }

    public static com.bitmovin.player.core.components.AnalyticsSettings provide(PlayerConfig config) {
        return injection.ProvisionChecks.checkNotNull(ComponentProviders.Companion.provideAnalyticsSettings(config));
    }
}
