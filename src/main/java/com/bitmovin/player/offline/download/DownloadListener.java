package com.bitmovin.player.offline.download;

import com.bitmovin.player.api.deficiency.ErrorCode;

/**
 * Download lifecycle callbacks. onProgress reports a percentage.
 */
public interface DownloadListener {
    void onStarted();

    void onPaused();

    void onCompleted();

    void onCanceled();

    void onError(ErrorCode code, String message, Exception error);

    void onProgress(float percentage);
}
