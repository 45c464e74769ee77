/*
 * Loads a Bitmap on the IO dispatcher from either a network URL or an asset path. It returns null
 * for an empty path, an undecodable stream or any exception, and it closes whichever stream was
 * opened.
 */
package com.bitmovin.player.ui.web.support

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.webkit.URLUtil
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal object BitmapLoader {
    suspend fun loadBitmap(assetManager: AssetManager, path: String): Bitmap? = withContext(Dispatchers.IO) {
        // Aborts with a CancellationException if the caller was cancelled before any I/O starts.
        ensureActive()
        if (path.isEmpty()) {
            return@withContext null
        }

        var inputStream: InputStream? = null
        return@withContext try {
            // Network URLs are downloaded, anything else is read from the assets
            if (URLUtil.isNetworkUrl(path)) {
                inputStream = URL(path).openConnection().inputStream
                BitmapFactory.decodeStream(inputStream)
            } else {
                inputStream = assetManager.open(path)
                BitmapFactory.decodeStream(inputStream)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            // Runs on both success and failure, and the safe call covers the case where opening
            // the stream threw.
            inputStream?.close()
        }
    }
}
