/*
 * Starts a DRM license update for offline content when a download is created or completes, by
 * posting an OfflineDownloadTask to the configured IO handler. configure must run before either
 * entry point starts an update, because ioHandler, userAgent and errorCallback are lateinit.
 * isSuspended blocks both entry points. Task failures are turned into an error code plus message
 * arguments and passed to errorCallback with the content id.
 */
package com.bitmovin.player.offline.service

import android.os.Build.VERSION.SDK_INT
import android.os.Handler
import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException
import com.bitmovin.player.offline.OfflineContent
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.util.Log
import java.io.IOException

class DrmUpdateCoordinator internal constructor() {
    /**
     * Backing field for isSuspended. It starts as false, so updates run until something suspends
     * them.
     */
    private var suspended = false

    /**
     * If set to true, DRM updates will not be initiated when downloads finish/are created.
     */
    var isSuspended
        get() = suspended
        set(value) {
            suspended = value
        }

    fun onDownloadCreated(offlineContent: OfflineContent, download: Download) {
        if (suspended) return

        startDrmUpdate(offlineContent, download.request.streamKeys)
    }

    private lateinit var ioHandler: Handler
    private lateinit var userAgent: String
    private lateinit var errorCallback: (
        contentId: String,
        errorCode: ErrorCode,
        errorMessageArgs: Array<String>,
    ) -> Unit

    /**
     * Call this before any update can start, because reading an unset lateinit field throws
     * UninitializedPropertyAccessException. A later call replaces all three values.
     */
    fun configure(
        ioHandler: Handler,
        userAgent: String,
        errorCallback: (
            contentId: String,
            errorCode: ErrorCode,
            errorMessageArgs: Array<String>,
        ) -> Unit,
    ) {
        this.ioHandler = ioHandler
        this.userAgent = userAgent
        this.errorCallback = errorCallback
    }

    fun onDownloadCompleted(offlineContent: OfflineContent, download: Download) {
        // Only a download in STATE_COMPLETED triggers an update. Calls made with any other state
        // are ignored.
        if (suspended || download.state != Download.STATE_COMPLETED) return

        startDrmUpdate(offlineContent, download.request.streamKeys)
    }

    private fun startDrmUpdate(offlineContent: OfflineContent, mediaTracks: List<StreamKey>) {
        // Below API 18 no task is created, so neither the log line nor errorCallback is ever
        // reached.
        if (SDK_INT < 18) {
            return // nothing to do
        }

        val downloadTask = createTask(offlineContent, userAgent, mediaTracks)
        with(downloadTask) {
            setListener(object : OfflineDownloadTask.DownloadListener {
                override fun onComplete(contentId: String, success: Boolean) {
                    Log.d("Bitmovin", "Finished DRM update for $contentId")
                }

                override fun onError(contentId: String, exception: java.lang.Exception) {
                    // A DrmSessionException gives DrmGeneral and an IOException gives
                    // FileAccessDenied, each with its message (or an empty string) as the only
                    // argument. UnsupportedDrmException gives DrmUnsupported with no arguments,
                    // and anything else gives PlayerErrorCode.General.
                    val (code, msgArgs) = when (exception) {
                        is DrmSession.DrmSessionException ->
                            SourceErrorCode.DrmGeneral to arrayOf(
                                exception.message.orEmpty(),
                            )
                        is IOException ->
                            OfflineErrorCode.FileAccessDenied to arrayOf(exception.message.orEmpty())
                        is UnsupportedDrmException ->
                            SourceErrorCode.DrmUnsupported to emptyArray<String>()
                        else -> PlayerErrorCode.General to emptyArray<String>()
                    }

                    errorCallback(contentId, code, msgArgs)
                }
            })
        }

        // Posting the task means the update runs on the handler's thread after this method
        // returns, not inside this call.
        ioHandler.post(downloadTask)
    }
}
