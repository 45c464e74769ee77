/*
 * NestedScrollView that, on television, measures with an AT_MOST height of half the display
 * height, so its content scrolls once it is taller than that; on other devices the parent's height
 * spec passes through unchanged.
 */
package com.wb.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import com.wb.player.extensions.isTelevision

internal class HalvedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    // On television devices the height is capped at half of the screen height
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val displayMetrics = context.resources.displayMetrics
        // Example: a 1080-pixel display gives 540; toInt truncates, so 1081 also gives 540.
        val targetHeight = (displayMetrics.heightPixels * 0.5).toInt()
        val atMostHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(targetHeight, View.MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, if (context.isTelevision()) atMostHeightMeasureSpec else heightMeasureSpec)
    }
}
