/*
 * Glide transformation that keeps the left half of an image at full height, so a 1000×700 bitmap
 * becomes 500×700, cut from the original's origin with Bitmap.createBitmap. The output size and
 * bitmap pool are not used. All instances are equal, and the fixed ID bytes feed the disk cache
 * key, so cached results are shared across instances.
 */
package app.ui

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.charset.Charset
import java.security.MessageDigest

class LeftCropTransformation : BitmapTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val targetWidth = toTransform.width / 2
        return Bitmap.createBitmap(toTransform, 0, 0, targetWidth, toTransform.height)
    }

    override fun equals(other: Any?): Boolean {
        return other is LeftCropTransformation
    }

    override fun hashCode(): Int {
        return 380101532
    }

    companion object Factory {
        private val ID = "com.wb.wbtvd.view.LeftCropTransformation"
            .toByteArray(Charset.forName("UTF-8"))
    }
}
