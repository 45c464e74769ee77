/*
 * A singleton that supplies the b_2 component from MediaProviders.provideDashComponent and checks
 * it with ProvisionChecks.checkNotNull on every provide call.
 */
package com.bitmovin.player.core.factory;

public final class DashManifestFactory implements injection.InstanceFactory {
    public static DashManifestFactory getInstance() { return SingletonHolder.INSTANCE; }

    public static androidx.media3.exoplayer.dash.b_2 provide() {
        return injection.ProvisionChecks.checkNotNull(MediaProviders.Companion.provideDashComponent());
    }

    @Override
    public androidx.media3.exoplayer.dash.b_2 get() {
        return provide();
    }

    /**
     * The holder class defers creating INSTANCE until getInstance first reads it.
     */
    private static abstract class SingletonHolder {
        private static final DashManifestFactory INSTANCE = new DashManifestFactory();
    }
}
