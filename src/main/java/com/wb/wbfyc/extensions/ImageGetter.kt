/*
 * Serves images for Html text. Each request gets a new LevelListDrawable that holds the empty
 * drawable at level 0 and takes that drawable's size. The same instance is handed to LoadImage
 * with the refresher and then returned.
 */
package com.wb.wbfyc.extensions

import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html

internal class ImageGetter(
        private val emptyDrawable: Drawable,
        private val refresher: (() -> Unit)) : Html.ImageGetter {

    override fun getDrawable(source: String): Drawable {
        val drawable = LevelListDrawable()
        drawable.addLevel(0, 0, this.emptyDrawable)
        drawable.setBounds(0, 0, this.emptyDrawable.intrinsicWidth, this.emptyDrawable.intrinsicHeight)
        LoadImage(source, drawable, refresher).execute()
        return drawable
    }
}
