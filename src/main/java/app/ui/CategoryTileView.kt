/*
 * Framed tile view that inflates the category tile layout into itself, applies background and
 * foreground drawables, and sizes itself from a given tile height. setTileHeight can be called
 * again later to resize, and getCachedView memoizes child lookups by id so repeated binding avoids
 * searching the view tree.
 */
package app.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.wb.wbfyc.R

class CategoryTileView(context: Context, tileHeight: Int) : FrameLayout(context) {
    private val viewCache = mutableMapOf<Int, View>()

    init {
        inflate(context, R.layout.tile_category_view, this)
        setBackgroundResource(R.drawable.tile_background_drawable)
        setForeground(
            ContextCompat.getDrawable(context, R.drawable.common_background_drawable)
        )
        setTileHeight(tileHeight)
    }

    /**
     * The given height is the full slot: the top margin and an equal amount below are subtracted,
     * e.g. a 300px tile with a 16px margin yields a 284-16 = 268px view. Width fills the parent
     * minus equal side margins.
     */
    fun setTileHeight(tileHeight: Int) {
        val margin = resources.getDimensionPixelSize(R.dimen.doubleBaseline)
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            tileHeight - margin * 2
        ).apply {
            leftMargin = resources.getDimensionPixelSize(R.dimen.tripleBaseline)
            rightMargin = resources.getDimensionPixelSize(R.dimen.tripleBaseline)
            topMargin = margin
        }
        layoutParams = lp
    }

    /**
     * A missing id is not cached, so a later call retries findViewById; found views stay cached
     * for the life of this tile.
     */
    fun getCachedView(id: Int): View? {
        if (!viewCache.containsKey(id)) {
            viewCache[id] = findViewById<View>(id) ?: return null
        }
        return viewCache[id]
    }
}
