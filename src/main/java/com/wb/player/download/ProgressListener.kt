/*
 * Callbacks for the lifecycle of one download, each keyed by asset id: cancellation, DRM update,
 * an error with a message and an optional source, and progress.
 */
package com.wb.player.download

import com.bitmovin.player.api.source.SourceConfig

interface ProgressListener {

    fun onCancel(
        assetId: Long
    )

    fun onDrmUpdated(
        assetId: Long
    )

    fun onError(
        assetId: Long,
        sourceItem: SourceConfig?,
        errorMessage: String
    )

    fun onProgress(
        assetId: Long,
        sourceItem: SourceConfig,
        progress: Float
    )
}
