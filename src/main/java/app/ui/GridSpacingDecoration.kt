/*
 * Item decoration for an evenly spaced grid in which every item takes one span, deriving each
 * item's column from its adapter position. Items in the first row also get top spacing, and every
 * item gets bottom spacing.
 */
package app.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(private val spanCount: Int, private val spacing: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // The left and right insets split the spacing so that every column gets the same total
        // horizontal inset and the outer edges get the full spacing. With spanCount 3 and spacing
        // 30, the left/right insets are 30/10, 20/20 and 10/30.
        val column = position % spanCount

        // item column
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount

        // item top
        if (position < spanCount) {
            outRect.top = spacing
        }
        // item bottom
        outRect.bottom = spacing
    }

}
