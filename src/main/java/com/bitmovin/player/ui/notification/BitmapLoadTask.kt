/*
 * Decodes a bitmap off the main thread from the first string parameter, reading network URLs over
 * a URL connection and anything else as an asset path; subclasses receive the result, which is
 * null if anything fails.
 */
package com.bitmovin.player.ui.notification

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.webkit.URLUtil

import java.net.URL

abstract class BitmapLoadTask(
    private val assetManager: AssetManager
) : AsyncTask<String, Void, Bitmap?>() {

    override fun doInBackground(vararg params: String?): Bitmap? {
        val url = params[0] ?: return null
        return try {
            if (URLUtil.isNetworkUrl(url))
                URL(url).openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
            else
                assetManager.open(url).use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
