package com.bitmovin.player.casting;

import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.util.PlayerComponentFactory;
import com.bitmovin.player.util.ScopeProvider;

/**
 * Produces a CastMediaLoader, asking each of the four sources for a fresh value on every get()
 * call.
 */
public final class CastPlaybackFactory implements zb.b_2<CastMediaLoader> {
    private final cd.a_2<CastEventListener> castEventProvider;
    private final cd.a_2<PlayerComponentFactory> utilProvider;
    private final cd.a_2<ScopeProvider> timerProvider;



    private final cd.a_2<SourceRegistry> settingsProvider;

    public CastPlaybackFactory(
            cd.a_2<CastEventListener> provider,
            cd.a_2<PlayerComponentFactory> provider2,
            cd.a_2<ScopeProvider> provider3,
            cd.a_2<SourceRegistry> provider4) {
        this.castEventProvider = provider;
        this.utilProvider = provider2;
        this.timerProvider = provider3;
        this.settingsProvider = provider4;
    }

    @Override
    public CastMediaLoader get() {
        // Values are fetched in constructor order: listener, component factory, scope provider,
        // source registry.
        return newInstance(

                this.castEventProvider.get(), this.utilProvider.get(), this.timerProvider.get(), this.settingsProvider.get());
    }

    public static CastPlaybackFactory create(cd.a_2<CastEventListener> provider, cd.a_2<PlayerComponentFactory> provider2, cd.a_2<ScopeProvider> provider3, cd.a_2<SourceRegistry> provider4) {
        return new CastPlaybackFactory(provider, provider2, provider3, provider4);
    }

    /**
     * Shared by get() and direct callers; arguments pass through unchanged.
     */
    public static CastMediaLoader newInstance(CastEventListener castEventListener, PlayerComponentFactory playerComponentFactory, ScopeProvider scopeProvider, SourceRegistry sourceRegistry) {
        return new CastMediaLoader(castEventListener, playerComponentFactory, scopeProvider, sourceRegistry);
    }
}
