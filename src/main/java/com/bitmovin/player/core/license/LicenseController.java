package com.bitmovin.player.core.license;

import com.bitmovin.player.core.SourceDisposable;

/**
 * Exposes the licensing state and a way to recompute it.
 */
public interface LicenseController extends SourceDisposable {
    /**
     * @return current licensing state
     */
    LicenseState getState();

    /**
     * Refreshes the licensing state.
     */
    void refresh();
}
