package com.wb.wbfyc.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds vertical space between items in a [RecyclerView].
 *
 * @param verticalPixels A pixel number of the vertical space between items.
 */
class VerticalSpaceItemDecoration(private val verticalPixels: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the bottom is offset, so space also follows the last item and none is added above
        // the first.
        outRect.bottom = verticalPixels
    }
}
