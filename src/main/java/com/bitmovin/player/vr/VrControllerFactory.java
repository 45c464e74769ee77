/*
 * Supplies VrController instances to Dagger. get() resolves the event emitter, source registry and
 * orientation handler providers in that order and passes them by position to newInstance, which
 * calls the VrController constructor. Nothing is cached, so each get() gives a new controller
 * built from the providers' current values.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.vr.orientation.OrientationHandler;
import javax.inject.Provider;

/**
 * Builds the VR controller of the player.
 */
public final class VrControllerFactory implements dagger.internal.Factory<VrController> {
    private final Provider<EventEmitter2> eventEmitterProvider;
    /**
     * Supplies the SourceRegistry, which is passed as the second constructor argument.
     */
    private final Provider<SourceRegistry> sourceProviderProvider;
    private final Provider<OrientationHandler> orientationHandlerProvider;

    public VrControllerFactory(Provider<EventEmitter2> eventEmitterProvider, Provider<SourceRegistry> sourceProviderProvider, Provider<OrientationHandler> orientationHandlerProvider) {
        this.eventEmitterProvider = eventEmitterProvider;
        this.sourceProviderProvider = sourceProviderProvider;
        this.orientationHandlerProvider = orientationHandlerProvider;
    }

    @Override
    public VrController get() {
        return newInstance(eventEmitterProvider.get(), sourceProviderProvider.get(), orientationHandlerProvider.get());
    }

    public static VrControllerFactory create(Provider<EventEmitter2> eventEmitterProvider, Provider<SourceRegistry> sourceProviderProvider, Provider<OrientationHandler> orientationHandlerProvider) {
        return new VrControllerFactory(eventEmitterProvider, sourceProviderProvider, orientationHandlerProvider);
    }

    /**
     * Lets code that already holds the three dependencies build a controller without going through
     * the providers.
     */
    public static VrController newInstance(EventEmitter2 eventEmitter, SourceRegistry sourceProvider, OrientationHandler orientationHandler) {
        return new VrController(eventEmitter, sourceProvider, orientationHandler);
    }
}
