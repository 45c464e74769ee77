/*
 * Produces a Looper by resolving a Context and passing it to ModuleProvider.provideLooper. The
 * result goes through ProvisionChecks.checkNotNull before it is returned.
 */
package com.bitmovin.player.core.factory;

import android.content.Context;
import android.os.Looper;

public final class LooperFactory implements injection.InstanceFactory {
    private final ModuleProvider module;
    private final inject.InstanceProvider contextProvider;

    public LooperFactory(ModuleProvider module, inject.InstanceProvider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Looper get() {
        // A non-Context value from contextProvider fails this cast. The provider is read again on
        // every get().
        return provide(module, (Context) contextProvider.get());
    }

    public static LooperFactory create(ModuleProvider module, inject.InstanceProvider contextProvider) {
        return new LooperFactory(module, contextProvider);
    }

    public static Looper provide(ModuleProvider module, Context context) {
        return injection.ProvisionChecks.checkNotNull(module.provideLooper(context));
    }
}
