/*
 * A Glide bitmap transformation that returns the input passed through cropTopBottomBars(5),
 * ignoring the pool and the requested output size; a fixed UTF-8 ID string feeds the disk cache
 * key.
 */
package com.wb.wbfyc.view

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import android.graphics.Bitmap
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.wb.wbfyc.extensions.cropTopBottomBars
import java.security.MessageDigest

/**
 * Crops images, removing bars from top and bottom.
 */
class AutoCropTransformation : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return toTransform.cropTopBottomBars(5)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    /**
     * Type-only equality, the constant hashCode and the fixed cache key together let Glide treat
     * any two instances as one transformation.
     */
    override fun equals(other: Any?): Boolean = other is AutoCropTransformation
    override fun hashCode(): Int = -1090648252

    companion object {
        private const val ID = "com.wb.wbtvd.view.AutoCropTransformation"
        private val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
    }
}
