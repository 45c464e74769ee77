/*
 * Glide bitmap transformation that trims borders from a loaded image through the trimBorders
 * extension with an argument of 5, ignoring the requested output size and the bitmap pool. All
 * instances compare equal and share one hash, and the disk cache key is a fixed byte ID, so Glide
 * treats any two instances as the same transformation when caching.
 */
package app.ui

import android.graphics.Bitmap
import app.ext.trimBorders
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.charset.Charset
import java.security.MessageDigest

class AutoCropTransformation : BitmapTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return toTransform.trimBorders(5)
    }

    override fun equals(other: Any?): Boolean {
        return other is AutoCropTransformation
    }

    override fun hashCode(): Int {
        return -1090648252
    }

    companion object Factory {
        private val ID = "com.wb.wbtvd.view.AutoCropTransformation"
            .toByteArray(Charset.forName("UTF-8"))
    }
}
