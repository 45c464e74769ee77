package com.bitmovin.player.exoplayer.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;

/**
 * Track selection whose adaptive choice can be overridden by a resolver.
 */
public final class OverridableTrackSelection {
    private OverridableTrackSelection() {
    }

    /**
     * Maps the index an adaptive selection is about to switch to onto the index to use instead;
     * -1 keeps the candidate.
     */
    public interface OverrideResolver {
        int resolveOverride(TrackGroup trackGroup, int currentIndex, int candidateIndex);
    }
}
