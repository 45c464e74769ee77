/*
 * Builds a DeficiencyReporterImpl from a Context and an EventEmitter2, resolving both providers on
 * every get(). The player component passes the application context and its event dispatcher and
 * caches the result. The services that take the reporter therefore share one instance.
 */
package com.bitmovin.player.deficiency;

import android.content.Context;
import com.bitmovin.player.event.EventEmitter2;
import javax.inject.Provider;

/**
 * Builds the service that reports errors and warnings as player and source events.
 */
public final class DeficiencyReporterFactory implements dagger.internal.Factory<DeficiencyReporterImpl> {
    private final Provider<Context> contextProvider;
    private final Provider<EventEmitter2> eventEmitterProvider;

    /**
     * Only stores the providers; nothing is resolved here.
     */
    public DeficiencyReporterFactory(Provider<Context> contextProvider, Provider<EventEmitter2> eventEmitterProvider) {
        this.contextProvider = contextProvider;
        this.eventEmitterProvider = eventEmitterProvider;
    }

    @Override
    public DeficiencyReporterImpl get() {
        return newInstance(contextProvider.get(), eventEmitterProvider.get());
    }

    public static DeficiencyReporterFactory create(Provider<Context> contextProvider, Provider<EventEmitter2> eventEmitterProvider) {
        return new DeficiencyReporterFactory(contextProvider, eventEmitterProvider);
    }

    /**
     * Usable without providers. Context and EventEmitter2 differ in type, so swapped arguments
     * fail to compile.
     */
    public static DeficiencyReporterImpl newInstance(Context context, EventEmitter2 eventEmitter) {
        return new DeficiencyReporterImpl(context, eventEmitter);
    }
}
