/*
 * Glide transformation that keeps the top-left region of an image: half its width and its height
 * divided by 1.4, so a 1000×700 bitmap becomes 500×500. The requested output size and the pool are
 * ignored. Equality and the fixed byte ID make all instances interchangeable in Glide's caches.
 */
package app.ui

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.charset.Charset
import java.security.MessageDigest

class LeftCropPortraitTransformation : BitmapTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val targetWidth = toTransform.width / 2
        val targetHeight = (toTransform.height / 1.4).toInt()
        return Bitmap.createBitmap(toTransform, 0, 0, targetWidth, targetHeight)
    }

    override fun equals(other: Any?): Boolean {
        return other is LeftCropPortraitTransformation
    }

    override fun hashCode(): Int {
        return 380101532
    }

    companion object Factory {
        private val ID = "com.wb.wbtvd.view.LeftCropPortraitTransformation"
            .toByteArray(Charset.forName("UTF-8"))
    }
}
