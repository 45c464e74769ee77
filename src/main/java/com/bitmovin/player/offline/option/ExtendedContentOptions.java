package com.bitmovin.player.offline.option;

import com.bitmovin.player.api.offline.options.OfflineContentOptions;

/**
 * Internal extension of {@link OfflineContentOptions}.
 */
public interface ExtendedContentOptions extends OfflineContentOptions {
}
