/*
 * Attaches a drag callback in the (Context, AttributeSet) constructor, which is the form
 * CoordinatorLayout uses for behaviors named in layout XML. canDrag returns false for every
 * AppBarLayout passed in.
 */
package com.wb.wbfyc.extensions

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.appbar.AppBarLayout

/**
 * A modified [AppBarLayout.Behavior] that disables dragging.
 */
class FixedAppBarLayoutBehavior : AppBarLayout.Behavior {

    @SuppressWarnings("unused")
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return false
            }
        })
    }
}
