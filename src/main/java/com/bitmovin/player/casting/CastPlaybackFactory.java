/*
 * Dagger factory that produces CastMediaLoader from four providers: a CastEventListener, a
 * PlayerComponentFactory, a ScopeProvider and a SourceRegistry. get() resolves them in field
 * order, and newInstance constructs a new CastMediaLoader on each call. Its product is one of the
 * inputs that CastPlayerFactory needs.
 */
package com.bitmovin.player.casting;

import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.util.PlayerComponentFactory;
import com.bitmovin.player.util.ScopeProvider;

public final class CastPlaybackFactory implements dagger.internal.Factory<CastMediaLoader> {
    private final javax.inject.Provider<CastEventListener> castEventProvider;
    private final javax.inject.Provider<PlayerComponentFactory> utilProvider;
    /**
     * Holds the ScopeProvider provider, the third constructor argument.
     */
    private final javax.inject.Provider<ScopeProvider> timerProvider;



    /**
     * Holds the SourceRegistry provider, the fourth constructor argument.
     */
    private final javax.inject.Provider<SourceRegistry> settingsProvider;

    public CastPlaybackFactory(
            javax.inject.Provider<CastEventListener> provider,
            javax.inject.Provider<PlayerComponentFactory> provider2,
            javax.inject.Provider<ScopeProvider> provider3,
            javax.inject.Provider<SourceRegistry> provider4) {
        this.castEventProvider = provider;
        this.utilProvider = provider2;
        this.timerProvider = provider3;
        this.settingsProvider = provider4;
    }

    @Override
    public CastMediaLoader get() {
        // The four values are fetched fresh on each get() and passed in constructor order.
        return newInstance(

                this.castEventProvider.get(), this.utilProvider.get(), this.timerProvider.get(), this.settingsProvider.get());
    }

    public static CastPlaybackFactory create(javax.inject.Provider<CastEventListener> provider, javax.inject.Provider<PlayerComponentFactory> provider2, javax.inject.Provider<ScopeProvider> provider3, javax.inject.Provider<SourceRegistry> provider4) {
        return new CastPlaybackFactory(provider, provider2, provider3, provider4);
    }

    public static CastMediaLoader newInstance(CastEventListener castEventListener, PlayerComponentFactory playerComponentFactory, ScopeProvider scopeProvider, SourceRegistry sourceRegistry) {
        return new CastMediaLoader(castEventListener, playerComponentFactory, scopeProvider, sourceRegistry);
    }
}
