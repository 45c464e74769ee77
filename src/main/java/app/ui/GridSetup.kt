/*
 * Configures a RecyclerView as a grid of publish items: it derives a column count from the screen
 * width, installs a grid layout with a matching spacing decoration, and attaches a new
 * PublishListAdapter wired to the given action callback, returning that adapter. Each call adds
 * another spacing decoration, so repeated calls on one RecyclerView stack the offsets.
 */
package app.ui

import android.content.Context
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home2.PublishListAdapter
import com.wb.wbfyc.R

object GridSetup {
    fun setup(
        recyclerView: RecyclerView,
        onAction: (Int) -> Unit
    ): PublishListAdapter {
        val spacing =
            recyclerView.context.resources.getDimensionPixelSize(R.dimen.baselineSeparation)
        val colCount = calculateSpanCount(
            recyclerView.context,
            recyclerView.context.resources.getInteger(R.integer.portraitImageWidth)
        )
        recyclerView.apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(context, colCount)
            addItemDecoration(GridSpacingDecoration(colCount, spacing))
            itemAnimator = DefaultItemAnimator()
            adapter = PublishListAdapter(onAction)
        }
        return recyclerView.adapter as PublishListAdapter
    }

    /**
     * The screen width in dp is divided by the image width and rounded to the nearest integer,
     * with at least one column. For example, 1080px at density 3 is 360dp, and an image width of
     * 160 gives 2.25 + 0.5, truncated to 2 columns.
     */
    fun calculateSpanCount(context: Context, imageWidth: Int): Int {
        val metrics = context.resources.displayMetrics
        val dpWidth = metrics.widthPixels / metrics.density
        val columnWidth = imageWidth
        val colCount = (dpWidth / columnWidth + 0.5).toInt()
        return if (colCount <= 0) 1 else colCount
    }
}
