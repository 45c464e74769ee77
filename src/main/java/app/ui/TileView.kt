/*
 * Framed tile view that inflates the tile layout into itself, applies background and foreground
 * drawables, and sizes itself from a tile height and an orientation flag. applyTileHeight can be
 * called again to resize, and getCachedView memoizes child lookups by id.
 */
package app.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.wb.wbfyc.R

class TileView(context: Context, tileHeight: Int, isLandscape: Boolean) :
    FrameLayout(context) {
    private val viewCache = mutableMapOf<Int, View>()

    init {
        inflate(context, R.layout.tile_view, this)
        setBackgroundResource(R.drawable.tile_background_drawable)
        setForeground(
            ContextCompat.getDrawable(context, R.drawable.common_background_drawable)
        )
        applyTileHeight(tileHeight, isLandscape)
    }

    /**
     * Landscape uses the double-baseline margin and portrait the half-baseline separation. The
     * margin is taken at the top and reserved again below, so a 300px tile with a 12px margin
     * produces a 276px view. The side margins are the same in both orientations.
     */
    fun applyTileHeight(tileHeight: Int, isLandscape: Boolean) {
        val margin = if (isLandscape) {
            resources.getDimensionPixelSize(R.dimen.doubleBaseline)
        } else {
            resources.getDimensionPixelSize(R.dimen.halfBaselineSeparation)
        }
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
     * Failed lookups are not stored and are retried on the next call; found views stay cached for
     * the life of this tile.
     */
    fun getCachedView(id: Int): View? {
        if (!viewCache.containsKey(id)) {
            viewCache[id] = findViewById<View>(id) ?: return null
        }
        return viewCache[id]
    }
}
