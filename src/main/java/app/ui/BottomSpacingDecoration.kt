/*
 * Item decoration that gives every RecyclerView item the same bottom offset in pixels; the other
 * sides stay at the zero RecyclerView sets before calling, so consecutive items are separated by
 * bottomSpacing.
 */
package app.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BottomSpacingDecoration(private val bottomSpacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.bottom = bottomSpacing
    }
}
