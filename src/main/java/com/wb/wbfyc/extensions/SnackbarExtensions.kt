package com.wb.wbfyc.extensions

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar

/**
 * Set the background color of a snackbar
 *
 * @receiver Snackbar
 * @param color the color
 * @return the snackbar for chaining
 */
fun Snackbar.setBackgroundColor(@ColorInt color: Int): Snackbar {
    // Replaces the view's background with a plain color, dropping any shaped background it had.
    view.setBackgroundColor(color)
    return this
}

/**
 * Set the background color of a snackbar
 *
 * @receiver Snackbar
 * @param colorResId the id of the color
 * @return the snackbar for chaining
 */
fun Snackbar.setBackgroundColorResId(@ColorRes colorResId: Int): Snackbar {
    // The color is resolved against the snackbar view's context.
    view.setBackgroundColor(ContextCompat.getColor(view.context, colorResId))
    return this
}
