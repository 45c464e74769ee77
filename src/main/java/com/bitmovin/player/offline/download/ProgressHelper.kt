package com.bitmovin.player.offline.download

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.bitmovin.player.offline.FormatStreamKey
import com.bitmovin.player.offline2.OfflineDownloadManager
import com.bitmovin.player.util.MimeType
import com.google.android.exoplayer2.offline.Download

internal fun createHandler(looper: Looper): Handler = Handler(looper)

internal fun createHandlerThread(name: String): HandlerThread = HandlerThread(name)

internal fun createProgressNotifier(downloadManager: OfflineDownloadManager, updateIntervalMs: Long): ProgressNotifier {
    return ProgressNotifier(downloadManager, updateIntervalMs)
}

// Weight of a single download within the overall progress
internal fun Download.getDownloadWeight(): Int {
    val status = when (request.mimeType) {
        MimeType.Text.WebVtt.value -> 1
        else -> {
            val formatIndex = (gd.j_2.F(request.streamKeys) as? FormatStreamKey)?.formatIndex
            when (formatIndex) {
                2 -> 10
                1 -> 4
                3 -> 1
                else -> null
            }
        }
    }
    return status ?: 5
}
