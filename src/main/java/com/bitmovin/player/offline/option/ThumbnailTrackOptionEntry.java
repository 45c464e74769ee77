package com.bitmovin.player.offline.option;

import com.bitmovin.player.api.offline.options.ThumbnailOfflineOptionEntry;

/**
 * Offline options thumbnail track with additional information.
 */
public interface ThumbnailTrackOptionEntry extends TrackOptionEntry, ThumbnailOfflineOptionEntry {
}
