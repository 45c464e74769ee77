package com.bitmovin.player.offline.download;

import com.bitmovin.player.api.deficiency.ErrorCode;

/**
 * Download lifecycle callbacks of an OfflineDownloader. onStarted: downloads were resumed;
 * onSuspended: downloads were paused; onPaused: a track's state changed without the content being
 * complete (the options are refreshed); onCompleted: all requested tracks are done. onProgress
 * reports a percentage.
 */
public interface DownloadListener {
    void onStarted();

    void onPaused();

    void onSuspended();

    void onCompleted();

    void onError(ErrorCode code, String message, Exception error);

    void onProgress(float percentage);
}
