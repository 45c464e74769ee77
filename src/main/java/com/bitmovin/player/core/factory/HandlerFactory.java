/*
 * Produces an Android Handler by resolving a Looper from its provider and passing it to
 * ModuleProvider.provideHandler. The result is checked by ProvisionChecks.checkNotNull.
 */
package com.bitmovin.player.core.factory;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory implements injection.InstanceFactory {
    private final ModuleProvider module;
    private final inject.InstanceProvider looperProvider;

    public HandlerFactory(ModuleProvider module, inject.InstanceProvider looperProvider) {
        this.module = module;
        this.looperProvider = looperProvider;
    }

    @Override
    public Handler get() {
        // The provider must yield a Looper, or the cast fails. get() resolves the Looper afresh on
        // every call.
        return provide(module, (Looper) looperProvider.get());
    }

    public static HandlerFactory create(ModuleProvider module, inject.InstanceProvider looperProvider) {
        return new HandlerFactory(module, looperProvider);
    }

    public static Handler provide(ModuleProvider module, Looper looper) {
        return injection.ProvisionChecks.checkNotNull(module.provideHandler(looper));
    }
}
