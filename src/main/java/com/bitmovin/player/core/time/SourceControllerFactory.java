package com.bitmovin.player.core.time;

import com.bitmovin.player.core.state.UserStateStore;
import com.bitmovin.player.exoplayer.PlayerEngine;

/**
 * Builds a PlayerWindowListener from a source URL, a UserStateStore and a PlayerEngine.
 */
public final class SourceControllerFactory implements zb.b_2<PlayerWindowListener> {
    private final cd.a_2<String> sourceUrlProvider;

    private final cd.a_2<UserStateStore> sourceProvider;

    private final cd.a_2<PlayerEngine> sessionProvider;

    public SourceControllerFactory(cd.a_2<String> sourceUrlProvider, cd.a_2<UserStateStore> sourceProvider, cd.a_2<PlayerEngine> sessionProvider) {
        this.sourceUrlProvider = sourceUrlProvider;
        this.sourceProvider = sourceProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public PlayerWindowListener get() {
        return newInstance(this.sourceUrlProvider.get(), this.sourceProvider.get(), this.sessionProvider.get());
    }

    public static SourceControllerFactory create(cd.a_2<String> sourceUrlProvider, cd.a_2<UserStateStore> sourceProvider, cd.a_2<PlayerEngine> sessionProvider) {
        return new SourceControllerFactory(sourceUrlProvider, sourceProvider, sessionProvider);
    }

    public static PlayerWindowListener newInstance(String sourceUrl, UserStateStore userStateStore, PlayerEngine playerEngine) {
        return new PlayerWindowListener(sourceUrl, userStateStore, playerEngine);
    }
}
