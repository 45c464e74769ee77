/*
 * Implements the player's ViewProvider by delegating listener registration to KeepAlive and
 * building watermark strings from PlayerActivityProvider user info.
 */
package com.wb.wbfyc.domain.player

import android.content.Context
import com.wb.player.main.PlayerSessionListener
import com.wb.player.main.provider.PlayerActivityProvider
import com.wb.player.main.provider.ViewProvider
import com.wb.wbfyc.preferences.FYCPreferences
import com.wb.wbfyc.session.KeepAlive

class FYCViewProvider : ViewProvider {

    override fun registerPlayerSessionListener(listener: PlayerSessionListener) {
        KeepAlive.registerPlayerListener(listener);
    }

    override fun removePlayerSessionListener(listener: PlayerSessionListener) {
        KeepAlive.removePlayerListener()
    }

    override fun resolveWatermarkText(customText: String?, context: Context): String {
        FYCPreferences.from(context);
        val userInfo = PlayerActivityProvider.getUserInfo();
        // With null user info the last name becomes empty, while the user id and IP are written as
        // the text null.
        return "This copy authorized for ${userInfo?.lastName ?: ""} user ${userInfo?.userId} @ IP:${userInfo?.ipAddress}"
    }

    override fun resolveWatermarkTextOptional(context: Context): String {
        // Yields the string null when the user info or its id is null.
        return PlayerActivityProvider.getUserInfo()?.userId.toString();
    }

}
