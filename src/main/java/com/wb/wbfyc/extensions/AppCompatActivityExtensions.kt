/*
 * Switches the system bars between hidden and shown by writing the whole systemUiVisibility flag
 * set on the window's decor view, and lets callers react when the bars come back. The three hide
 * variants set the same layout and hide flags and differ only in the immersive flag they add. Each
 * call replaces whatever flags were set before, so variants do not combine.
 */
package com.wb.wbfyc.extensions

import android.view.View

import androidx.appcompat.app.AppCompatActivity

fun AppCompatActivity.hideSystemUILeanBack() {
    window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
}

fun AppCompatActivity.hideSystemUIImmersive() {
    window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_IMMERSIVE
}

fun AppCompatActivity.hideSystemUIStickyImmersive() {
    window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
}

/**
 * Keeps the three LAYOUT flags so content stays laid out behind the bars and does not jump when
 * they reappear; only the hide flags are dropped.
 */
fun AppCompatActivity.showSystemUI() {
    window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
}

fun AppCompatActivity.onSystemUIVisible(action: () -> Unit) {
    // The decor view holds a single listener, so a second call replaces the first action.
    window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
        // Only the FULLSCREEN flag is checked to decide that the system bars are visible.
        if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
            action.invoke()
        }
    }
}
