/*
 * Dagger factory that produces CastSourceTracker from a CastPlaybackController provider and a
 * CastSessionListener provider. get() resolves both and newInstance constructs a new tracker on
 * each call.
 */
package com.bitmovin.player.casting;

public final class CastSessionFactory implements dagger.internal.Factory<CastSourceTracker> {

    /**
     * Provides the CastPlaybackController interface, so any binding of that interface can be
     * injected here.
     */
    private final javax.inject.Provider<CastPlaybackController> controllerProvider;
    private final javax.inject.Provider<CastSessionListener> listenerProvider;

    public CastSessionFactory(javax.inject.Provider<CastPlaybackController> provider, javax.inject.Provider<CastSessionListener> provider2) {
        this.controllerProvider = provider;
        this.listenerProvider = provider2;
    }

    @Override
    public CastSourceTracker get() {
        return newInstance(

                this.controllerProvider.get(),
                this.listenerProvider.get());
    }

    public static CastSessionFactory create(javax.inject.Provider<CastPlaybackController> provider, javax.inject.Provider<CastSessionListener> provider2) {
        return new CastSessionFactory(provider, provider2);
    }

    public static CastSourceTracker newInstance(CastPlaybackController castPlaybackController, CastSessionListener castSessionListener) {
        return new CastSourceTracker(castPlaybackController, castSessionListener);
    }
}
