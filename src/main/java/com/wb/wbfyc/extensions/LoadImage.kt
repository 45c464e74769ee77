/*
 * Fetches and decodes an image from a URL off the main thread, then swaps it into the given
 * LevelListDrawable at level 1 and calls refresher so the holder redraws.
 */
package com.wb.wbfyc.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LevelListDrawable
import android.os.AsyncTask

import java.net.URL

internal class LoadImage(
        private val url: String,
        private val drawable: LevelListDrawable,
        private val refresher: () -> Unit
) : AsyncTask<Any, Void, Bitmap>() {

    override fun doInBackground(vararg params: Any?): Bitmap? {
        return try {
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            // Any network or decode error yields null, so onPostExecute leaves the drawable
            // untouched.
            null
        }

    }

    override fun onPostExecute(bitmap: Bitmap?) {
        if (bitmap != null) {
            val d = BitmapDrawable(bitmap)
            drawable.addLevel(1, 1, d)
            drawable.setBounds(0, 0, bitmap.width, bitmap.height)
            drawable.level = 1
            refresher()
        }
    }
}
