/*
 * Builds a tile container that inflates its layout into itself and sets a background drawable and
 * a foreground drawable. Only the constructor that takes a height also applies a size, through
 * changeHeight; the other constructors leave layout params to the caller or XML.
 */
package com.wb.wbfyc.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.wb.wbfyc.R

class TitleView : FrameLayout {

    constructor(context: Context, height: Int, addMorePadding: Boolean) : super(context) {
        View.inflate(getContext(), R.layout.tile_view, this)
        setBackgroundResource(R.drawable.tile_background_drawable)
        foreground = ContextCompat.getDrawable(getContext(), R.drawable.common_background_drawable)
        changeHeight(height, addMorePadding)
    }

    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.tile_view, this)
        setBackgroundResource(R.drawable.tile_background_drawable)
        foreground = ContextCompat.getDrawable(getContext(), R.drawable.common_background_drawable)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(getContext(), R.layout.tile_view, this)
        setBackgroundResource(R.drawable.tile_background_drawable)
        foreground = ContextCompat.getDrawable(getContext(), R.drawable.common_background_drawable)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(getContext(), R.layout.tile_view, this)
        setBackgroundResource(R.drawable.tile_background_drawable)
        foreground = ContextCompat.getDrawable(getContext(), R.drawable.common_background_drawable)
    }

    /**
     * Replaces this view's layout params with full width, a height reduced by the padding twice, a
     * triple-baseline side margin and a top margin of one padding, so the tile sits inside the
     * given height with equal space above and below. With newHeight 200 and padding 16, height is
     * 168 and topMargin is 16.
     */
    fun changeHeight(newHeight: Int, addMorePadding: Boolean) {
        val padding =
            if (addMorePadding)
                resources.getDimensionPixelSize(R.dimen.doubleBaseline)
            else
                resources.getDimensionPixelSize(R.dimen.halfBaselineSeparation)
        LayoutParams(LayoutParams.MATCH_PARENT, newHeight - 2 * padding).apply {
            leftMargin = resources.getDimensionPixelSize(R.dimen.tripleBaseline)
            rightMargin = resources.getDimensionPixelSize(R.dimen.tripleBaseline)
            topMargin = padding
        }.let {
            layoutParams = it
        }
    }
}
