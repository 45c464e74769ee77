/*
 * Reaches the Toolbar's private title TextView by reflection and makes it an endless single-line
 * marquee, logging instead of throwing if the field is missing or inaccessible.
 */
package com.wb.wbfyc.extensions

import android.text.TextUtils
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import java.lang.reflect.Field

import timber.log.Timber

/**
 * Enables the Toolbar title to scroll
 * @receiver Toolbar
 */
fun Toolbar.enableTitleMarquee() {
    try {
        val toolbarClass = this.javaClass
        val titleTextViewField: Field = toolbarClass.getDeclaredField("mTitleTextView")
        titleTextViewField.isAccessible = true
        // A null or non-TextView value makes the cast yield null and skips the setup.
        val mTitleTextView = titleTextViewField[this] as? TextView
        mTitleTextView?.let {
            it.ellipsize = TextUtils.TruncateAt.MARQUEE
            it.isFocusable = true
            it.isFocusableInTouchMode = true
            it.requestFocus()
            it.isSingleLine = true
            // Marquee runs only on a selected view; -1 repeats forever.
            it.isSelected = true
            it.marqueeRepeatLimit = -1
        }
    } catch (e: NoSuchFieldException) {
        Timber.w(e, "Failed to enable marquee for the toolbar")
    } catch (e: IllegalAccessException) {
        Timber.w(e, "Failed to enable marquee for the toolbar")
    }
}
