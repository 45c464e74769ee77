/*
 * Builds an AssetManager by resolving a Context from its provider and handing it to
 * ModuleProvider.provideAssetManager. get() repeats that lookup on every call.
 */
package com.bitmovin.player.core.factory;

import android.content.Context;
import android.content.res.AssetManager;

public final class AssetManagerFactory implements injection.InstanceFactory {
    private final ModuleProvider module;
    private final inject.InstanceProvider contextProvider;

    public AssetManagerFactory(ModuleProvider module, inject.InstanceProvider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AssetManager get() {
        // The cast throws ClassCastException if contextProvider yields something other than a
        // Context.
        return provide(module, (Context) contextProvider.get());
    }

    public static AssetManagerFactory create(ModuleProvider module, inject.InstanceProvider contextProvider) {
        return new AssetManagerFactory(module, contextProvider);
    }

    /**
     * Static entry point for callers that already hold the module and a Context; it skips the
     * provider and its cast.
     */
    public static AssetManager provide(ModuleProvider module, Context context) {
        return injection.ProvisionChecks.checkNotNull(module.provideAssetManager(context));
    }
}
