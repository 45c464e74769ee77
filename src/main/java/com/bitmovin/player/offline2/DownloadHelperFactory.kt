/*
 * Creates DownloadHelper instances in three ways: from a URI and MIME type with a context, from
 * the same plus a caller-supplied DataSource.Factory, or directly from a prepared media item,
 * media source, track selector parameters and renderer capabilities.
 */
package com.bitmovin.player.offline2

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource

/** Builds the DownloadHelper that lists and selects the tracks of an offline source. */
internal object DownloadHelperFactory {
    /**
     * Passes only the context and the built MediaItem, leaving the remaining choices to
     * DownloadHelper.
     */
    fun createDownloadHelperWithContext(
        sourceUri: Uri,
        downloadType: String,
        context: Context,
    ): DownloadHelper = DownloadHelper.forMediaItem(
        context,
        MediaItem.Builder()
            .setUri(sourceUri)
            .setMimeType(downloadType)
            .build(),
    )

    /**
     * Track selection uses the parameters that need no context, while the context still builds the
     * DefaultRenderersFactory; the trailing null passes no DRM session manager.
     */
    fun createDownloadHelperWithFactory(
        sourceUri: Uri,
        downloadType: String,
        context: Context,
        dataSourceFactory: DataSource.Factory,
    ): DownloadHelper = DownloadHelper.forMediaItem(
        MediaItem.Builder().setUri(sourceUri).setMimeType(downloadType).build(),
        DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT,
        DefaultRenderersFactory(context),
        dataSourceFactory,
        null,
    )

    /**
     * Calls the constructor directly, so the caller supplies the renderer capabilities and the
     * media source, which may be null, instead of having them built.
     */
    fun createDownloadHelper(
        mediaItem: MediaItem,
        mediaSource: MediaSource?,
        trackSelectorParameters: DefaultTrackSelector.Parameters,
        rendererCapabilities: Array<RendererCapabilities>,
    ) = DownloadHelper(
        mediaItem,
        mediaSource,
        trackSelectorParameters,
        rendererCapabilities,
    )
}
