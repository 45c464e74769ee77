/*
 * A singleton that supplies the VrRenderer from VrProviders.provideVrRenderer.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.api.vr.VrRenderer;

public final class VrRendererFactory implements injection.InstanceFactory {
    public static VrRendererFactory getInstance() { return SingletonHolder.INSTANCE; }

    public static VrRenderer provide() {
        // The result is returned directly, without the ProvisionChecks.checkNotNull call that the
        // other singleton factories apply.
        return VrProviders.Companion.provideVrRenderer();
    }

    @Override
    public VrRenderer get() {
        return provide();
    }

    private static abstract class SingletonHolder {
        private static final VrRendererFactory INSTANCE = new VrRendererFactory();
    }
}
