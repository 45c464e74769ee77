package com.bitmovin.player.core.license;

/**
 * An enum describing the licensing state.
 */
public enum LicenseState {
    /**
     * Declaration order fixes ordinal(); reordering changes any ordinal-based comparison.
     */
    Pending, Granted, Denied
}
