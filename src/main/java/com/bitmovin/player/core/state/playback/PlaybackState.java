package com.bitmovin.player.core.state.playback;

/**
 * Enum of possible playback states.
 */
public enum PlaybackState {
    /**
     * Declaration order fixes ordinal(); reordering changes any ordinal-based comparison.
     */
    Initial,
    Paused,
    Play,
    Stalled,
    Playing,
    Finished
}
