/*
 * Supplies ExoPlayer's AdaptiveTrackSelection.Factory, with its default settings, through a dagger
 * Factory. The factory needs no inputs, so a single shared instance of it is held by the nested
 * holder. get() and newInstance() still build a new AdaptiveTrackSelection.Factory on every call.
 */
package com.bitmovin.player.exoplayer.trackselection;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import javax.inject.Provider;

/**
 * Provides the factory of the adaptive track selections the track selector makes.
 */
public final class TrackSelectorParametersFactory implements dagger.internal.Factory<com.google.android.exoplayer2.trackselection.ExoTrackSelection.Factory> {
    public static TrackSelectorParametersFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static com.google.android.exoplayer2.trackselection.ExoTrackSelection.Factory newInstance() {
        return new AdaptiveTrackSelection.Factory();
    }

    @Override
    public com.google.android.exoplayer2.trackselection.ExoTrackSelection.Factory get() {
        return newInstance();
    }

    /**
     * The holder class is initialized only on the first getInstance(), which gives lazy creation
     * that the JVM's class initialization makes thread-safe.
     */
    private static final class SingletonHolder {
        private static final TrackSelectorParametersFactory INSTANCE = new TrackSelectorParametersFactory();
    }
}
