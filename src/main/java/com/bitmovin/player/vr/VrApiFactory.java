/*
 * Supplies ServiceVrApi to Dagger. get() takes a VrControls from the provider and wraps it through
 * newInstance, and create() builds the factory around that provider. Nothing is cached, so each
 * get() builds a new ServiceVrApi around whatever the provider returns at that moment.
 */
package com.bitmovin.player.vr;

import javax.inject.Provider;

/**
 * Builds the VR API the player exposes, backed by the VR controller.
 */
public final class VrApiFactory implements dagger.internal.Factory<ServiceVrApi> {
    private final Provider<VrControls> vrServiceProvider;

    public VrApiFactory(Provider<VrControls> vrServiceProvider) {
        this.vrServiceProvider = vrServiceProvider;
    }

    @Override
    public ServiceVrApi get() {
        return newInstance(vrServiceProvider.get());
    }

    public static VrApiFactory create(Provider<VrControls> vrServiceProvider) {
        return new VrApiFactory(vrServiceProvider);
    }

    public static ServiceVrApi newInstance(VrControls vrService) {
        return new ServiceVrApi(vrService);
    }
}
