package com.bitmovin.player.offline.option;

import com.bitmovin.player.api.offline.options.OfflineOptionEntry;
import com.google.android.exoplayer2.offline.f0_2;

/**
 * Offline options track with additional information.
 */
public interface TrackOptionEntry extends OfflineOptionEntry {
    /**
     * StateKeyKt.toStateKey turns this value into a StateKey.
     */
    f0_2 getSelection();
}
