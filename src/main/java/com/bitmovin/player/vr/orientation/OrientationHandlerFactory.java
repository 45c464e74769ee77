/*
 * Supplies OrientationHandler instances to Dagger. get() resolves the context, event emitter and
 * source registry providers in that order and passes them by position to newInstance, which calls
 * the OrientationHandler constructor. Nothing is cached, so each get() gives a new handler with
 * its own sensor listener.
 */
package com.bitmovin.player.vr.orientation;

import android.content.Context;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.core.SourceRegistry;
import javax.inject.Provider;

/**
 * Builds the orientation handler the VR controller follows the device orientation with.
 */
public final class OrientationHandlerFactory implements dagger.internal.Factory<OrientationHandler> {
    private final Provider<Context> contextProvider;
    private final Provider<EventEmitter2> eventEmitterProvider;
    private final Provider<SourceRegistry> sourceProviderProvider;

    public OrientationHandlerFactory(Provider<Context> contextProvider, Provider<EventEmitter2> eventEmitterProvider, Provider<SourceRegistry> sourceProviderProvider) {
        this.contextProvider = contextProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.sourceProviderProvider = sourceProviderProvider;
    }

    @Override
    public OrientationHandler get() {
        return newInstance(contextProvider.get(), eventEmitterProvider.get(), sourceProviderProvider.get());
    }

    public static OrientationHandlerFactory create(Provider<Context> contextProvider, Provider<EventEmitter2> eventEmitterProvider, Provider<SourceRegistry> sourceProviderProvider) {
        return new OrientationHandlerFactory(contextProvider, eventEmitterProvider, sourceProviderProvider);
    }

    /**
     * OrientationHandler keeps only the emitter and the registry; it uses the context only while
     * it is being built, to look up the sensor service.
     */
    public static OrientationHandler newInstance(Context context, EventEmitter2 eventEmitter, SourceRegistry sourceProvider) {
        return new OrientationHandler(context, eventEmitter, sourceProvider);
    }
}
