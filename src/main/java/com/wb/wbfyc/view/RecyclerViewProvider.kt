/*
 * Sets up a RecyclerView as a grid of portrait cards and provides the spacing and card-width
 * arithmetic for it. buildPortrait works out columnCount, sidePadding and margin and stores them
 * in the object's shared fields. SpacesItemDecoration and setCardWidth both read those fields, so
 * buildPortrait must run first; otherwise a columnCount of 0 reaches their divisions.
 */
package com.wb.wbfyc.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wb.extension.dpToPx
import com.wb.wbfyc.R
import com.wb.wbfyc.domain.home.PortraitTitleAdapter
import kotlin.math.ceil
import kotlin.math.roundToInt

object RecyclerViewProvider {

    class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            val column = position % columnCount
            val rowCount = Math.floor(position / columnCount.toDouble()).toInt()

            // Each cell gets offsets only on its inner sides: the first column on the right, the
            // last column on the left, and middle columns on both. Because space is margin / 2,
            // two neighbouring cells together leave one full margin between cards.
            when (column) {
                0 ->
                    outRect.right = space
                in 1..(columnCount - 2) -> {
                    outRect.left = space
                    outRect.right = space
                }
                else ->
                    outRect.left = space
            }

            // parent.childCount counts the attached views, not the adapter's items. For example, 7
            // children in 3 columns give ceil(2.33) = 3, so rows 1 and 2 get both offsets.
            val numberOfRows = parent.childCount / columnCount.toDouble()
            when (rowCount) {
                0 ->
                    outRect.bottom = space
                in 1..(ceil(numberOfRows).toInt() - 1) -> {
                    outRect.top = space
                    outRect.bottom = space
                }
                else ->
                    outRect.top = space
            }
        }
    }

    var columnCount = 0
    var sidePadding = 0
    var margin = 0

    fun buildPortrait(
            recyclerView: RecyclerView,
            onAction: (Int) -> Unit
    ): PortraitTitleAdapter {
        recyclerView.apply {
            val context = context
            // When this boolean is true, the padding is 32 and the margin 16; when false, they are
            // 16 and 8.
            val noOfColumns = context.resources.getBoolean(R.bool.isTablet)
            columnCount = calculateNoOfColumns(
                    recyclerView.context,
                    context.resources.getInteger(R.integer.portraitImageWidth)
            )
            sidePadding = if (noOfColumns) dpToPx(32, context) else dpToPx(16, context)
            margin = if (noOfColumns) dpToPx(16, context) else dpToPx(8, context)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(recyclerView.context, columnCount)
            addItemDecoration(SpacesItemDecoration(margin / 2))
            itemAnimator = DefaultItemAnimator()

            // The cast requires the RecyclerView's parent to be a ConstraintLayout.
            val rec_lp = this.layoutParams as ConstraintLayout.LayoutParams
            setPadding(sidePadding, sidePadding, sidePadding, sidePadding)
            layoutParams = rec_lp
        }
        return PortraitTitleAdapter { titleIndex ->
            onAction(titleIndex)
        }.also { mAdapter ->
            recyclerView.adapter = mAdapter
        }
    }

    fun calculateNoOfColumns(context: Context, columnWidthDp: Int): Int {
        val displayMetrics = context.resources.displayMetrics
        val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
        // Rounds to the nearest whole count: 360 dp at 100 dp per column gives 3.6 + 0.5 = 4.1,
        // which becomes 4. A result of 0 becomes 1.
        val calculatedNoOfColumns = (screenWidthDp / columnWidthDp + 0.5).toInt()

        return when {
            calculatedNoOfColumns > 0 -> calculatedNoOfColumns
            else -> 1
        }
    }

    /**
     * Example: 1080 px wide, padding 42, margin 21 and 3 columns give (1080 - 84 - 42) / 3 = 318
     * px per card.
     */
    fun setCardWidth(view: View): Int =
            (
                    (view.context.applicationContext.resources.displayMetrics.widthPixels - (2 * sidePadding) - (margin * (columnCount - 1))) / columnCount.toDouble()
            ).roundToInt()
}
