/*
 * A Glide transformation that returns the top-left region: half the width and the height divided
 * by 1.4, ignoring the pool and the requested output size. Type-only equality and a fixed ID cache
 * key make all instances interchangeable for caching.
 */
package com.wb.wbfyc.view

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import android.graphics.Bitmap
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Extracts the upper part of the left half of the image
 */
class LeftTopCropTransformation : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The height is truncated after dividing, so 1000 becomes 1000 / 1.4 = 714.28, giving 714
        // rows, about 71% of the image.
        val leftHalf = Bitmap.createBitmap(toTransform, 0, 0, toTransform.width/2, (toTransform.height/1.4).toInt())
        return leftHalf
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    override fun equals(other: Any?): Boolean = other is LeftTopCropTransformation
    override fun hashCode(): Int = 380101532

    companion object {
        private const val ID = "com.wb.wbtvd.view.LeftTopCropTransformation"
        private val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
    }
}
