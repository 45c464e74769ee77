/*
 * A FrameLayout whose three constructors only forward to FrameLayout; its clearFocus override
 * skips the FrameLayout call when parent is null.
 */
package com.wb.wbfyc.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

// ignores clearFocus() while the view has no parent
class FocusFixLayout : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun clearFocus() {
        if (parent != null)
            super.clearFocus()
    }
}
