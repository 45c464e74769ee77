/*
 * Supplies the drawables for images in HTML text. Each one starts as the placeholder at level 0,
 * sized to its intrinsic bounds, and an ImageLoadTask later adds the downloaded bitmap and calls
 * the refresher.
 */
package app.ext

import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html

internal class DrawableImageGetter(
    private val emptyDrawable: Drawable,
    private val refresher: () -> Unit
) : Html.ImageGetter {

    override fun getDrawable(source: String): Drawable {
        val levelListDrawable = LevelListDrawable()
        levelListDrawable.addLevel(0, 0, this.emptyDrawable)
        levelListDrawable.setBounds(0, 0, this.emptyDrawable.intrinsicWidth, this.emptyDrawable.intrinsicHeight)
        ImageLoadTask(source, levelListDrawable, refresher).execute()
        return levelListDrawable
    }
}
