/*
 * Context helpers that detect the television UI mode and convert dp to pixels.
 */
package com.wb.extension

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import kotlin.math.roundToInt

fun Context.isTelevision(): Boolean =
    (getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

/**
 * Rounds to the nearest pixel: 3 dp at density 2.625 gives 7.875, so 8.
 */
fun dpToPx(dp: Int, context: Context): Int =
    (dp * context.resources.displayMetrics.density).roundToInt()

@JvmName("toPx")
fun Int.dpToPx(context: Context): Int = dpToPx(this, context)
