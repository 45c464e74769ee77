/*
 * Obtains SharedPreferences by resolving a Context from its provider and passing it to
 * ModuleProvider.provideSharedPreferences. The result is checked by ProvisionChecks.checkNotNull,
 * and get() repeats the whole lookup on every call.
 */
package com.bitmovin.player.core.factory;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesFactory implements injection.InstanceFactory {
    private final ModuleProvider module;
    private final inject.InstanceProvider contextProvider;

    public SharedPreferencesFactory(ModuleProvider module, inject.InstanceProvider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        return provide(module, (Context) contextProvider.get());
    }

    public static SharedPreferencesFactory create(ModuleProvider module, inject.InstanceProvider contextProvider) {
        return new SharedPreferencesFactory(module, contextProvider);
    }

    /**
     * Static path for callers that already hold the module and a Context, skipping the provider
     * and its cast.
     */
    public static SharedPreferences provide(ModuleProvider module, Context context) {
        return injection.ProvisionChecks.checkNotNull(module.provideSharedPreferences(context));
    }
}
