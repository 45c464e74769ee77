/*
 * Reports the display mode size as a Resolution, measured on first request and cached, so later
 * display changes are not seen.
 */
package com.bitmovin.player.util

import android.content.Context
import com.google.android.exoplayer2.util.Util

internal class DisplayInfoProvider(private val context: Context) : ResolutionProvider {

    private val displaySize: Lazy<Resolution> = lazy {
        val point = Util.getCurrentDisplayModeSize(context)
        Resolution(point.x, point.y)
    }

    override fun getResolution(): Resolution {
        return displaySize.value
    }
}
