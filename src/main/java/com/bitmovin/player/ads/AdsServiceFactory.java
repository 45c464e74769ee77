/*
 * Dagger factory that assembles an AdController from eight injected dependencies. Each Provider
 * stays unresolved until get, which resolves all eight on every call and passes them to
 * newInstance, so each call builds a new controller. create is the static way to wrap the
 * providers. newInstance forwards its arguments to the AdController constructor in the same fixed
 * order used throughout this class.
 */
package com.bitmovin.player.ads;

import android.content.Context;

import com.bitmovin.player.core.PlaybackEngine;
import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.core.time.LatencyController;
import com.bitmovin.player.core.state.PlayerStateStore2;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AdsServiceFactory implements Factory<AdController> {
    /**
     * Pair each provider field with its provided type rather than its name. For example,
     * analyticsProvider supplies the PlaylistState and stateProvider supplies the
     * LatencyController.
     */
    private final Provider<ScopeProvider> utilsProvider;

    private final Provider<Context> contextProvider;

    private final Provider<PlayerStateStore2> sourceProvider;

    private final Provider<EventEmitter2> eventProvider;

    private final Provider<PlaylistState> analyticsProvider;

    private final Provider<LatencyController> stateProvider;

    private final Provider<PlaybackEngine> playerProvider;

    private final Provider<QuartileAdListener> adsProvider;

    /**
     * The parameter order must match create and newInstance. Each provider is stored without being
     * resolved.
     */
    public AdsServiceFactory(Provider<ScopeProvider> utilsProvider,
                             Provider<Context> contextProvider, Provider<PlayerStateStore2> sourceProvider,
                             Provider<EventEmitter2> eventProvider,
                             Provider<PlaylistState> analyticsProvider,
                             Provider<LatencyController> stateProvider,
                             Provider<PlaybackEngine> playerProvider,
                             Provider<QuartileAdListener> adsProvider) {
        this.utilsProvider = utilsProvider;
        this.contextProvider = contextProvider;
        this.sourceProvider = sourceProvider;
        this.eventProvider = eventProvider;
        this.analyticsProvider = analyticsProvider;
        this.stateProvider = stateProvider;
        this.playerProvider = playerProvider;
        this.adsProvider = adsProvider;
    }

    @Override
    public AdController get() {
        // Dependencies are resolved in declaration order and passed by position. Because all eight
        // types differ, a reordering shows up as a compile error rather than wrong wiring.
        return newInstance(utilsProvider.get(), contextProvider.get(), sourceProvider.get(), eventProvider.get(), analyticsProvider.get(), stateProvider.get(), playerProvider.get(), adsProvider.get());
    }

    public static AdsServiceFactory create(Provider<ScopeProvider> utilsProvider,
                                           Provider<Context> contextProvider,
                                           Provider<PlayerStateStore2> sourceProvider,
                                           Provider<EventEmitter2> eventProvider,
                                           Provider<PlaylistState> analyticsProvider,
                                           Provider<LatencyController> stateProvider,
                                           Provider<PlaybackEngine> playerProvider,
                                           Provider<QuartileAdListener> adsProvider) {
        return new AdsServiceFactory(utilsProvider, contextProvider, sourceProvider, eventProvider, analyticsProvider, stateProvider, playerProvider, adsProvider);
    }

    public static AdController newInstance(ScopeProvider utils,
                                           Context context, PlayerStateStore2 source,
                                           EventEmitter2 event, PlaylistState analytics,
                                           LatencyController state, PlaybackEngine player,
                                           QuartileAdListener listener) {
        // Callable with ready instances, without any providers.
        return new AdController(utils, context, source, event, analytics, state, player, listener);
    }
}
