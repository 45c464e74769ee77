package com.bitmovin.player.ads;

import android.view.ViewGroup;

public interface AdViewGroupUpdater {
    void updateAdViewGroup(ViewGroup previous, ViewGroup current);

    final class DefaultImpls {
        // Passes null as the previous view group when bit 1 of the mask is set
        public static void adViewGroupUpdateWithDefaults(AdViewGroupUpdater updater, ViewGroup previous, ViewGroup current, int mask, Object marker) {
            // A non-null marker signals a super call with defaults, which this path cannot
            // perform.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateAdViewGroup");
            }
            // Mask 1 or 3 replaces previous with null, while mask 0 passes it through unchanged.
            updater.updateAdViewGroup((mask & 1) != 0 ? null : previous, current);
        }
    }
}
