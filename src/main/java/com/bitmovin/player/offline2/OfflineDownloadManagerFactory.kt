/*
 * Builds an OfflineDownloadManager, passing every argument through unchanged.
 */
package com.bitmovin.player.offline2

import android.content.Context
import com.google.android.exoplayer2.offline.DownloaderFactory
import com.google.android.exoplayer2.offline.WritableDownloadIndex
import java.io.File

internal fun createOfflineDownloadManager(
    context: Context,
    downloadIndex: WritableDownloadIndex,
    downloaderFactory: DownloaderFactory,
    downloadStateFile: File,
    completedTaskCountFile: File,
    completedTaskWeightFile: File,
): OfflineDownloadManager {
    // Nothing is checked or altered here, so the index and files must already suit the manager's
    // constructor.
    return OfflineDownloadManager(
        context,
        downloadIndex,
        downloaderFactory,
        downloadStateFile,
        completedTaskCountFile,
        completedTaskWeightFile,
    )
}
