/*
 * A ViewPager that blocks touch swipes, touch interception, horizontal scroll checks and key
 * paging whenever isPagingEnabled is false. The flag is private and starts false.
 */
package com.wb.wbfyc.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoSwipeViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    // false means the view doesn't allow paging!
    private var isPagingEnabled = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The && short-circuits, so while paging is off, super is never called and the event is
        // reported as unhandled.
        return isPagingEnabled && super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return isPagingEnabled && super.onInterceptTouchEvent(event)
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return isPagingEnabled && super.canScrollHorizontally(direction)
    }

    /**
     * Only user input is blocked; setCurrentItem is not overridden, so code can still change
     * pages.
     */
    override fun executeKeyEvent(event: KeyEvent): Boolean {
        return isPagingEnabled && super.executeKeyEvent(event)
    }

}
