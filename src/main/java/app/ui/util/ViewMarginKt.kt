/*
 * Updates selected margins of a view whose layout params belong to a given container type. A null
 * argument keeps that side's current margin, and params of any other type leave the view
 * unchanged.
 */
package app.ui.util

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout

fun View.setConstraintMargins(left: Int?, top: Int?, right: Int?, bottom: Int?) {
    (layoutParams as? ConstraintLayout.LayoutParams)?.let { layoutParams ->
        layoutParams.setMargins(
            left ?: layoutParams.leftMargin,
            top ?: layoutParams.topMargin,
            right ?: layoutParams.rightMargin,
            bottom ?: layoutParams.bottomMargin
        )
        // Reassigning the params makes the view request a new layout, so the changed margins take
        // effect.
        this.layoutParams = layoutParams
    }
}

fun View.setFrameMargins(left: Int?, top: Int?, right: Int?, bottom: Int?) {
    (layoutParams as? FrameLayout.LayoutParams)?.let { layoutParams ->
        layoutParams.setMargins(
            left ?: layoutParams.leftMargin,
            top ?: layoutParams.topMargin,
            right ?: layoutParams.rightMargin,
            bottom ?: layoutParams.bottomMargin
        )
        this.layoutParams = layoutParams
    }
}
