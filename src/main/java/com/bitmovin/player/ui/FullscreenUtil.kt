@file:JvmName("FullscreenUtil")

package com.bitmovin.player.ui

import android.view.View

/**
 * The system UI flags for the player's window: in fullscreen the status and navigation bars are
 * hidden (coming back only briefly on a swipe in immersive mode); otherwise all are shown.
 */
@Suppress("DEPRECATION")
internal fun getSystemUiVisibilityFlags(fullscreen: Boolean, immersiveMode: Boolean): Int {
    if (!fullscreen) return View.SYSTEM_UI_FLAG_VISIBLE
    val flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
    return if (immersiveMode) flags or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY else flags
}
