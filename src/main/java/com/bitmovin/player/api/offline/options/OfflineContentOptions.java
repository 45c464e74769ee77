package com.bitmovin.player.api.offline.options;

import java.util.List;

/**
 * The downloadable tracks of an offline source, as listed by OfflineContentManager.getOptions.
 */
public interface OfflineContentOptions {
    List<VideoOfflineOptionEntry> getVideoOptions();

    List<AudioOfflineOptionEntry> getAudioOptions();

    List<TextOfflineOptionEntry> getTextOptions();

    ThumbnailOfflineOptionEntry getThumbnailOption();
}
