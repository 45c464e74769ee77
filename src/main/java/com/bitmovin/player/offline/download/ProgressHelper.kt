package com.bitmovin.player.offline.download

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.bitmovin.player.offline2.OfflineDownloadManager
import com.bitmovin.player.util.ManifestMimeType
import com.google.android.exoplayer2.offline.Download

internal fun createHandler(looper: Looper): Handler = Handler(looper)

internal fun createHandlerThread(name: String): HandlerThread = HandlerThread(name)

internal fun createProgressNotifier(downloadManager: OfflineDownloadManager, updateIntervalMs: Long): ProgressNotifier {
    return ProgressNotifier(downloadManager, updateIntervalMs)
}

// Weight of a single download within the overall progress
internal fun Download.getDownloadWeight(): Int {
    val status = when (request.mimeType) {
        ManifestMimeType.TextMimeType.WebVtt.mimeType -> 1
        else -> {
            // The track type (video 10, audio 4, text 1) rode on the player's own stream key
            // subclass; ExoPlayer 2.14's StreamKey is final, so every track weighs the same.
            null
        }
    }
    return status ?: 5
}
