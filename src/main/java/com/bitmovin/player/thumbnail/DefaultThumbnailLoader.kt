/*
 * Loads a thumbnail track's raw bytes from a network URL, an Android asset or a local file, on the
 * IO dispatcher, and wraps the outcome in a ThumbnailLoadResult. The URL's form picks the source,
 * and the stream is read fully and then closed. IO failures and cancellation become a
 * ThumbnailLoadingFailed warning rather than an exception.
 */
package com.bitmovin.player.thumbnail

import android.content.res.AssetManager
import android.net.Uri
import android.webkit.URLUtil
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.toUrl
import com.google.android.exoplayer2.util.Util
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

/**
 * The default implementation for loading thumbnail tracks.
 */
internal class DefaultThumbnailLoader(private val assetManager: AssetManager, private val scopeProvider: ScopeProvider) : AsyncThumbnailLoader {

    override suspend fun loadThumbnailTrack(url: String): ThumbnailLoadResult = withContext(scopeProvider.dispatcherProvider.ioDispatcher) {
        // An empty URL fails at once with the same warning used for IO errors, without trying any
        // source.
        if (url.isEmpty()) {
            ThumbnailLoadResult.Error(SourceEvent.Warning(SourceWarningCode.ThumbnailLoadingFailed, "Could not load thumbnail track"))
        } else {
            try {
                // Checked in the order network, asset, local file. A URL matching none throws
                // IOException, which the catch below turns into the warning.
                val stream = when {
                    URLUtil.isNetworkUrl(url) -> {
                        runInScope {
                            val connection = url.toUrl().openConnection()
                            // Only the connect timeout is set, in milliseconds.
                            connection.connectTimeout = TIMEOUT
                            connection.getInputStream()
                        }
                    }
                    URLUtil.isAssetUrl(url) -> {
                        runInScope {
                            // The asset manager takes a path relative to the assets folder, so the
                            // asset URL prefix is stripped.
                            assetManager.open(url.removePrefix("file:///android_asset/"))
                        }
                    }
                    Util.isLocalFileUri(Uri.parse(url)) -> {
                        runInScope {
                            FileInputStream(Uri.parse(url).path ?: url)
                        }
                    }
                    else -> throw IOException("Unable to categorize uri scheme")
                }

                ThumbnailLoadResult.Success(stream.use {
                    stream.readBytes()
                })
            } catch (e: IOException) {
                logger.error("Could not load thumbnail track", e)
                ThumbnailLoadResult.Error(SourceEvent.Warning(SourceWarningCode.ThumbnailLoadingFailed, "Could not load thumbnail track"))
            } catch (e: CancellationException) {
                logger.debug("Thumbnails download has been cancelled", e)
                ThumbnailLoadResult.Error(SourceEvent.Warning(SourceWarningCode.ThumbnailLoadingFailed, "Thumbnails download has been cancelled"))
            }
        }
    }

    private companion object {
        private const val TIMEOUT = 10000
    }
}
