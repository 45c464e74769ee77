/*
 * Builds AdaptiveTrackSelector instances for dependency injection: get asks the stored provider
 * for a track selection factory and passes it to newInstance, which calls the selector's
 * constructor, while create is a static shortcut for the constructor.
 */
package com.bitmovin.player.trackselection;

import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

public final class AdaptiveTrackSelectorFactory implements dagger.internal.Factory<AdaptiveTrackSelector> {
    private final javax.inject.Provider<ExoTrackSelection.Factory> trackSelectionFactoryProvider;

    public AdaptiveTrackSelectorFactory(javax.inject.Provider<ExoTrackSelection.Factory> trackSelectionFactoryProvider) {
        this.trackSelectionFactoryProvider = trackSelectionFactoryProvider;
    }

    @Override
    public AdaptiveTrackSelector get() {
        // The provider is read on each call rather than at construction, and each call returns a
        // new selector.
        return newInstance(this.trackSelectionFactoryProvider.get());
    }

    public static AdaptiveTrackSelectorFactory create(javax.inject.Provider<ExoTrackSelection.Factory> trackSelectionFactoryProvider) {
        return new AdaptiveTrackSelectorFactory(trackSelectionFactoryProvider);
    }

    public static AdaptiveTrackSelector newInstance(ExoTrackSelection.Factory trackSelectionFactory) {
        return new AdaptiveTrackSelector(trackSelectionFactory);
    }
}
