/*
 * A progressive media period that screens each load error with ErrorUtils.isIgnorable before the
 * standard handling runs. Ignorable IOExceptions get Loader.e as the load error action. All other
 * errors go to ProgressiveMediaPeriod, which applies the LoadErrorHandlingPolicy passed in. The
 * constructor forwards every argument unchanged to ProgressiveMediaPeriod.
 */
package com.bitmovin.player.core.extensions

import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor
import androidx.media3.exoplayer.source.ProgressiveMediaPeriod
import androidx.media3.exoplayer.upstream.Allocator
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.Loader
import com.bitmovin.player.core.error.ErrorUtils
import java.io.IOException

class ErrorAwareProgressiveMediaSource(
    uri: Uri,
    dataSource: DataSource,
    progressiveMediaExtractor: ProgressiveMediaExtractor,
    drmSessionManager: DrmSessionManager,
    drmEventDispatcher: DrmSessionEventListener.EventDispatcher,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    mediaSourceEventDispatcher: MediaSourceEventListener.EventDispatcher,
    listener: ProgressiveMediaPeriod.Listener,
    allocator: Allocator,
    customCacheKey: String?,
    continueLoadingCheckIntervalBytes: Int,
    defaultMediaDurationToInferLiveDrmStartTimeUs: Long
) : ProgressiveMediaPeriod(
    uri,
    dataSource,
    progressiveMediaExtractor,
    drmSessionManager,
    drmEventDispatcher,
    loadErrorHandlingPolicy,
    mediaSourceEventDispatcher,
    listener,
    allocator,
    customCacheKey,
    continueLoadingCheckIntervalBytes,
    defaultMediaDurationToInferLiveDrmStartTimeUs
) {

    /**
     * The loader calls this for each failed load of an extracting loadable, passing the error and
     * how many times that loadable has failed.
     */
    override fun onLoadError(
        loadable: ProgressiveMediaPeriod.ExtractingLoadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int
    ): Loader.LoadErrorAction {
        // The check runs before the superclass, so an ignorable error never reaches the superclass
        // handling or the load error policy.
        return if (ErrorUtils.isIgnorable(error)) {
            Loader.e
        } else {
            super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount)
        }
    }
}
