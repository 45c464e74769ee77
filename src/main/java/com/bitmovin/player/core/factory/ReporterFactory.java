/*
 * Builds a Reporter from a SourceStore and a Context through ReportingProviders.provideReporter.
 * get() resolves both from their providers, store first, and hands them to the static provide.
 * provide checks the result with ProvisionChecks.checkNotNull.
 */
package com.bitmovin.player.core.factory;

import android.content.Context;

public final class ReporterFactory implements injection.InstanceFactory {
    private final inject.InstanceProvider storeProvider;
    private final inject.InstanceProvider contextProvider;

    public ReporterFactory(inject.InstanceProvider storeProvider, inject.InstanceProvider contextProvider) {
        this.storeProvider = storeProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public reporting.Reporter get() {
        // storeProvider must yield a SourceStore and contextProvider a Context. The constructor
        // takes the store provider first, matching this argument order.
        return provide((com.bitmovin.player.core.source.SourceStore) storeProvider.get(), (Context) contextProvider.get());
    }

    public static ReporterFactory create(inject.InstanceProvider storeProvider, inject.InstanceProvider contextProvider) {
        return new ReporterFactory(storeProvider, contextProvider);
    }

    public static reporting.Reporter provide(com.bitmovin.player.core.source.SourceStore store, Context context) {
        return injection.ProvisionChecks.checkNotNull(ReportingProviders.Companion.provideReporter(store, context));
    }
}
