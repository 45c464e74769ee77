/*
 * Declares what a downloader of offline content provides: readiness and activity checks, its
 * current content options, a listener, release, and conversion of options into download requests
 * or track ids.
 */
package com.bitmovin.player.offline.download;

import com.bitmovin.player.api.offline.options.OfflineContentOptions;
import com.google.android.exoplayer2.offline.DownloadRequest;

import java.util.List;

public interface OfflineDownloader {
    boolean isPrepared();

    boolean isActive();

    OfflineContentOptions getOptions();

    void setListener(DownloadListener listener);

    void release();

    List<DownloadRequest> createRequests(OfflineContentOptions options);

    List<String> getTrackIds(OfflineContentOptions options);
}
