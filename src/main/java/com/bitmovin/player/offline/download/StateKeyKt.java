/*
 * Converts an f0_2 into a StateKey by copying its period, group and track indices, so both are
 * keyed by the same three values.
 */
package com.bitmovin.player.offline.download;

import com.google.android.exoplayer2.offline.f0_2;

public final class StateKeyKt {
    public static final StateKey toStateKey(f0_2 toStateKey) {
        return createStateKey(toStateKey);
    }

    private static final StateKey createStateKey(f0_2 toStateKey) {
        return new StateKey(toStateKey.periodIndex, toStateKey.groupIndex, toStateKey.trackIndex);
    }
}
