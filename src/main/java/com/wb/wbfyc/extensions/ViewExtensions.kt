package com.wb.wbfyc.extensions

import android.content.Context
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Window in milliseconds during which the view ignores clicks.
 */
private const val BLOCK_CLICK_TIMEOUT = 500L

/**
 * Disable the view and enable it again after a delay
 *
 * @receiver view to block against double clicks
 */
fun View.blockDoubleClick() {
    isClickable = false
    isEnabled = false
    // Both flags are restored to true, even if they were false before the call.
    postDelayed({ isClickable = true; isEnabled = true }, BLOCK_CLICK_TIMEOUT)
}

/**
 * Hides the keyboard
 *
 * @receiver view whose window the keyboard is hidden from
 */
fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Fade in a view
 *
 * @receiver View
 * @param fromAlpha the initial alpha delta
 * @param millis the fade effect duration
 */
fun View.fadeIn(fromAlpha: Float, millis: Long) {
    // Alpha is set before the view becomes visible, so it never shows at its old alpha.
    alpha = fromAlpha
    visibility = View.VISIBLE
    // Animates to fully opaque; the accelerate interpolator starts slowly and speeds up.
    this.animate()
            .setDuration(millis)
            .alpha(1f)
            .setInterpolator(AccelerateInterpolator()).start()
}

/**
 * Set the margins of a view inside a ConstraintLayout
 * @receiver View
 * @param left left margin in pixels
 * @param top top margin in pixels
 * @param right right margin in pixels
 * @param bottom bottom margin in pixels
 */
fun View.setConstraintLayoutMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    // Does nothing unless the view's params are ConstraintLayout params. A null argument keeps
    // that side's current margin.
    val params = layoutParams as? ConstraintLayout.LayoutParams ?: return
    params.setMargins(
            left ?: params.leftMargin,
            top ?: params.topMargin,
            right ?: params.rightMargin,
            bottom ?: params.bottomMargin
    )
    // Reassigning layoutParams requests a new layout, so the new margins take effect.
    layoutParams = params
}

/**
 * Set the margins of a view inside a FrameLayout
 * @receiver View
 * @param left left margin in pixels
 * @param top top margin in pixels
 * @param right right margin in pixels
 * @param bottom bottom margin in pixels
 */
fun View.setFrameLayoutMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    // Does nothing unless the params are FrameLayout params; null keeps the current margin.
    val params = layoutParams as? FrameLayout.LayoutParams ?: return
    params.setMargins(
            left ?: params.leftMargin,
            top ?: params.topMargin,
            right ?: params.rightMargin,
            bottom ?: params.bottomMargin
    )
    layoutParams = params
}

/**
 * Set the margins of a view inside a RelativeLayout
 * @receiver View
 * @param left left margin in pixels
 * @param top top margin in pixels
 * @param right right margin in pixels
 * @param bottom bottom margin in pixels
 */
fun View.setRelativeLayoutMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    // Does nothing unless the params are RelativeLayout params; null keeps the current margin.
    val params = layoutParams as? RelativeLayout.LayoutParams ?: return
    params.setMargins(
            left ?: params.leftMargin,
            top ?: params.topMargin,
            right ?: params.rightMargin,
            bottom ?: params.bottomMargin
    )
    layoutParams = params
}

/**
 * Fade in a view
 *
 * @receiver View
 * @param millis the fade effect duration
 */
fun View.fadeIn(millis: Long) {
    // Unlike the overload above, this starts from the current alpha and leaves visibility
    // unchanged.
    this.animate()
            .setDuration(millis)
            .alpha(1f)
            .setInterpolator(LinearInterpolator())
}
