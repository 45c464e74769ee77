package com.bitmovin.player.offline.option;

import com.bitmovin.player.api.offline.options.OfflineOptionEntry;

/**
 * Offline options track with additional information.
 */
public interface TrackOptionEntry extends OfflineOptionEntry {
    /**
     * StateKeyKt.toStateKey turns this value into a StateKey.
     */
    com.google.android.exoplayer2.offline.StreamKey getSelection();
}
