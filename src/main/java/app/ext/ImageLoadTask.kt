/*
 * Downloads one image off the main thread and decodes it. It then adds the bitmap to the shared
 * LevelListDrawable at level 1 and calls the refresher so the text showing it lays out again.
 */
package app.ext

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.os.AsyncTask
import java.io.InputStream
import java.net.URL

/**
 * Asynchronous AsyncTask to load a remote image from a given url
 */
internal class ImageLoadTask(
    private val url: String,
    private val drawable: LevelListDrawable,
    private val refresher: () -> Unit
) : AsyncTask<Any, Void, Bitmap?>() {

    protected override fun doInBackground(vararg params: Any?): Bitmap? {
        var bmp: Bitmap? = null
        try {
            val url = URL(url)
            val s: InputStream = url.openStream()
            // use closes the stream after decoding. Any exception leaves bmp null, and so does
            // data that BitmapFactory can't decode.
            bmp = s.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            // ignore error
        }
        return bmp
    }

    /**
     * Runs on the main thread. With a null bitmap the placeholder stays at level 0 and the
     * refresher is not called.
     */
    protected override fun onPostExecute(bmp: Bitmap?) {
        if (bmp != null) {
            val bitmapDrawable: Drawable = BitmapDrawable(bmp)
            drawable.addLevel(1, 1, bitmapDrawable)
            drawable.setBounds(0, 0, bmp.width, bmp.height)
            drawable.level = 1
            refresher.invoke()
        }
    }
}
