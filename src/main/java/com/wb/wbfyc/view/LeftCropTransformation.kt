/*
 * A Glide transformation that returns the left half of the bitmap at full height, ignoring the
 * pool and the requested output size. Type-only equality, a constant hashCode and a fixed ID cache
 * key make all instances interchangeable for caching.
 */
package com.wb.wbfyc.view

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import android.graphics.Bitmap
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Extracts the left half of the image
 */
class LeftCropTransformation : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Integer division drops an odd column, so width 801 gives a 400-pixel-wide result.
        val leftHalf = Bitmap.createBitmap(toTransform, 0, 0, toTransform.width/2, toTransform.height)
        return leftHalf
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    override fun equals(other: Any?): Boolean = other is LeftCropTransformation
    override fun hashCode(): Int = 380101532

    companion object {
        private const val ID = "com.wb.wbtvd.view.LeftCropTransformation"
        private val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
    }
}
