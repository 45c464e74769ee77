/*
 * Activity extensions that set decor-view system UI flags for three display states, plus a TV mode
 * check. Each assignment replaces every flag set earlier.
 */
package app.ui.util

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration.UI_MODE_TYPE_TELEVISION
import android.view.View
import androidx.appcompat.app.d_2

/**
 * IMMERSIVE makes an edge swipe show the bars again and clear the hide flags.
 */
fun d_2.hideSystemBars() {
    this.window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)
}

/**
 * Uses the same flags as hideSystemBars but without IMMERSIVE, so the bars stay hidden until a
 * user interaction clears the hide flags.
 */
fun d_2.showSystemBars() {
    this.window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
}

fun Activity.isTelevision(): Boolean {
    val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
    return uiModeManager.currentModeType == UI_MODE_TYPE_TELEVISION
}

/**
 * Keeps only the layout flags, so content is laid out behind the bars while the bars remain
 * visible.
 */
fun d_2.setFullscreenLayout() {
    this.window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
}
