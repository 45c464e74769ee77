/*
 * Builds a PlaybackAwareBufferLevelProvider from a UserStateStore and a LocalBufferLevelProvider.
 * Each get() resolves both providers afresh and forwards them, in that order, to createInstance.
 * create just wraps the providers, so nothing is resolved before get() runs.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.core.state.UserStateStore;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PlaybackAwareBufferLevelProviderFactory implements Factory<PlaybackAwareBufferLevelProvider> {
    /**
     * Supplies the UserStateStore, which is passed first to the constructor. settingsProvider
     * supplies the LocalBufferLevelProvider, which is passed second. Go by the type arguments, not
     * the field names.
     */
    private final Provider<UserStateStore> sourceProvider;
    private final Provider<LocalBufferLevelProvider> settingsProvider;

    public PlaybackAwareBufferLevelProviderFactory(Provider<UserStateStore> sourceProvider, Provider<LocalBufferLevelProvider> settingsProvider) {
        this.sourceProvider = sourceProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public PlaybackAwareBufferLevelProvider get() {
        return createInstance(this.sourceProvider.get(), this.settingsProvider.get());
    }

    public static PlaybackAwareBufferLevelProviderFactory create(Provider<UserStateStore> sourceProvider, Provider<LocalBufferLevelProvider> settingsProvider) {
        return new PlaybackAwareBufferLevelProviderFactory(sourceProvider, settingsProvider);
    }

    public static PlaybackAwareBufferLevelProvider createInstance(UserStateStore userStateStore, LocalBufferLevelProvider localBufferLevelProvider) {
        return new PlaybackAwareBufferLevelProvider(userStateStore, localBufferLevelProvider);
    }
}
