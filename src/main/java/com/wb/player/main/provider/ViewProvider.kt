/*
 * Hooks the host supplies to the player UI: adding and removing session listeners, and producing
 * watermark text, with a nullable variant of the text.
 */
package com.wb.player.main.provider

import android.content.Context
import com.wb.player.main.PlayerSessionListener

interface ViewProvider {
    fun registerPlayerSessionListener(listener: PlayerSessionListener)
    fun removePlayerSessionListener(listener: PlayerSessionListener)
    fun resolveWatermarkText(context: Context): String
    fun resolveWatermarkTextOptional(context: Context): String?
}
