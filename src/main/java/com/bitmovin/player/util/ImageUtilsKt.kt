package com.bitmovin.player.util

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.webkit.URLUtil
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Attempts to load a [Bitmap] from a network URL or a local asset within
 * the app package.
 *
 * The [Bitmap] will be loaded asynchronously in a dispatcher that can handle this operation
 * and therefore will not block the main thread.
 */
internal suspend fun loadBitmap(assetManager: AssetManager, path: String): Bitmap? {
    // Declared outside the block so the finally clause can close whichever stream either branch
    // opened, even when decoding throws.
    var inputStream: InputStream? = null
    return withContext(Dispatchers.IO) {
        // Throws CancellationException if the caller was cancelled before any I/O starts.
        ensureActive()
        if (path.isEmpty()) return@withContext null

        try {
            if (URLUtil.isNetworkUrl(path)) {
                val connection = URL(path).openConnection()
                inputStream = connection.getInputStream()
                BitmapFactory.decodeStream(inputStream)
            } else {
                inputStream = assetManager.open(path)
                BitmapFactory.decodeStream(inputStream)
            }
        } catch (exception: Exception) {
            // Any failure opening or reading the source yields null instead of propagating.
            exception.printStackTrace()
            null
        } finally {
            inputStream?.close()
        }
    }
}
