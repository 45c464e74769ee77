package com.bitmovin.player.buffer;

import com.bitmovin.player.core.state.UserStateStore;

import cd.a_2;
import zb.b_2;

/**
 * Each get() builds a new PlaybackAwareBufferLevelProvider around a LocalBufferLevelProvider
 * resolved in the same call.
 */
public final class SourceConfigFactory implements b_2<PlaybackAwareBufferLevelProvider> {
    private final a_2<UserStateStore> sourceProvider;
    private final a_2<LocalBufferLevelProvider> settingsProvider;

    public SourceConfigFactory(a_2<UserStateStore> sourceProvider, a_2<LocalBufferLevelProvider> settingsProvider) {
        this.sourceProvider = sourceProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public PlaybackAwareBufferLevelProvider get() {
        // The user state store goes first and the local level provider second, as createInstance
        // takes them.
        return createInstance(this.sourceProvider.get(), this.settingsProvider.get());
    }

    public static SourceConfigFactory create(a_2<UserStateStore> sourceProvider, a_2<LocalBufferLevelProvider> settingsProvider) {
        return new SourceConfigFactory(sourceProvider, settingsProvider);
    }

    public static PlaybackAwareBufferLevelProvider createInstance(UserStateStore userStateStore, LocalBufferLevelProvider localBufferLevelProvider) {
        return new PlaybackAwareBufferLevelProvider(userStateStore, localBufferLevelProvider);
    }
}
