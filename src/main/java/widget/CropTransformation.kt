/*
 * Glide transformation that cuts a fixed rectangle out of the loaded bitmap, ignoring the pool and
 * the requested output size. Equality and hashing use only the four crop values.
 */
package widget

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class CropTransformation(private val x: Int, private val y: Int, private val width: Int, private val height: Int) : BitmapTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key text ends with the crop values, for example "-10-20-100-50" for x 10, y 20,
        // width 100 and height 50.
        messageDigest.update((toString() + "-" + x + "-" + y + "-" + width + "-" + height).encodeToByteArray())
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Bitmap.createBitmap throws IllegalArgumentException when the rectangle extends past the
        // source bitmap.
        return Bitmap.createBitmap(toTransform, x, y, width, height)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as CropTransformation
        return x == that.x && y == that.y && width == that.width && height == that.height
    }

    /**
     * For example, crop values 1, 2, 3 and 4 give 1, then 33, then 1026, then 31810.
     */
    override fun hashCode(): Int {
        var result = x
        result = 31 * result + y
        result = 31 * result + width
        result = 31 * result + height
        return result
    }
}
