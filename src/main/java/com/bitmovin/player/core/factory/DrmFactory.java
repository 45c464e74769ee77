/*
 * Assembles the DrmComponent from four inputs: a Context, the PlayerConfig, SessionSettings and an
 * EventHandler. get() resolves each input from its own provider and passes them to the static
 * provide. provide delegates to ComponentProviders.provideDrmComponent and runs the result through
 * ProvisionChecks.checkNotNull. Nothing is cached, so every get() resolves all four providers
 * again.
 */
package com.bitmovin.player.core.factory;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;

public final class DrmFactory implements injection.InstanceFactory {
    private final inject.InstanceProvider contextProvider;
    private final inject.InstanceProvider configProvider;
    private final inject.InstanceProvider settingsProvider;
    private final inject.InstanceProvider handlerProvider;

    public DrmFactory(inject.InstanceProvider contextProvider, inject.InstanceProvider configProvider, inject.InstanceProvider settingsProvider, inject.InstanceProvider handlerProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public com.bitmovin.player.core.components.DrmComponent get() {
        // Arguments are evaluated left to right, so the providers are read in the order context,
        // config, settings, handler. A value of the wrong type makes its cast throw
        // ClassCastException before provideDrmComponent runs.
        return provide((Context) contextProvider.get(), (PlayerConfig) configProvider.get(), (com.bitmovin.player.core.session.SessionSettings) settingsProvider.get(), (com.bitmovin.player.core.components.EventHandler) handlerProvider.get());
    }

    public static DrmFactory create(inject.InstanceProvider contextProvider, inject.InstanceProvider configProvider, inject.InstanceProvider settingsProvider, inject.InstanceProvider handlerProvider) {
        return new DrmFactory(contextProvider, configProvider, settingsProvider, handlerProvider);
    }

    public static com.bitmovin.player.core.components.DrmComponent provide(Context context, PlayerConfig config, com.bitmovin.player.core.session.SessionSettings settings, com.bitmovin.player.core.components.EventHandler handler) {
        return injection.ProvisionChecks.checkNotNull(ComponentProviders.Companion.provideDrmComponent(context, config, settings, handler));
    }
}
