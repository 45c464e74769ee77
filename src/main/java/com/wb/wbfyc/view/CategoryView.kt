/*
 * A FrameLayout tile that inflates tile_category_view into itself and sets a tile background and a
 * common foreground drawable. Each of the four constructors repeats this setup. The height
 * constructor also calls changeHeight to size and inset the tile.
 */
package com.wb.wbfyc.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.wb.wbfyc.R

class CategoryView : FrameLayout {
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.tile_category_view, this)
        setBackgroundResource(R.drawable.tile_background_drawable)
        foreground = ContextCompat.getDrawable(context, R.drawable.common_background_drawable)

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.tile_category_view, this)
        setBackgroundResource(R.drawable.tile_background_drawable)
        foreground = ContextCompat.getDrawable(context, R.drawable.common_background_drawable)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.tile_category_view, this)
        setBackgroundResource(R.drawable.tile_background_drawable)
        foreground = ContextCompat.getDrawable(context, R.drawable.common_background_drawable)
    }
    /**
     * Only this constructor sets layout params, so the other three leave sizing to XML attributes
     * or the parent.
     */
    constructor(context: Context, height: Int) : super(context) {
        inflate(context, R.layout.tile_category_view, this)
        setBackgroundResource(R.drawable.tile_background_drawable)
        foreground = ContextCompat.getDrawable(context, R.drawable.common_background_drawable)
        changeHeight(height)
    }

    // for changing the height of the view
    fun changeHeight(newHeight: Int) {
        // The tile is newHeight minus twice doubleBaseline, with one doubleBaseline as top margin.
        // For example, newHeight 300 px and doubleBaseline 16 px give a 268 px tile placed 16 px
        // down, leaving 16 px below it.
        val p = resources.getDimensionPixelSize(R.dimen.doubleBaseline)
        val layoutParam = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                newHeight - p * 2).apply {
            // Width stays MATCH_PARENT, so equal tripleBaseline margins inset the tile from both
            // edges.
            leftMargin = resources.getDimensionPixelSize(R.dimen.tripleBaseline)
            rightMargin = resources.getDimensionPixelSize(R.dimen.tripleBaseline)
            topMargin = p
        }
        // The new params replace any set earlier, so width, height and all margins come from this
        // call alone.
        layoutParams = layoutParam
    }

}
