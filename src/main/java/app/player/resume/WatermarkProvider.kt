/*
 * Supplies player overlay text built from the user info held by PlayerActivityProvider, and
 * forwards player session listener registration to KeepAlive.
 */
package app.player.resume

import android.content.Context
import app.prefs.AppPreferences
import com.wb.wbfyc.session.KeepAlive
import com.wb.player.main.PlayerSessionListener
import com.wb.player.main.provider.PlayerActivityProvider
import com.wb.player.main.provider.ViewProvider

class WatermarkProvider : ViewProvider {
    /**
     * Missing user info still yields a string, because the absent fields render as the text null
     * through the string template and the nullable toString calls.
     */
    override fun resolveWatermarkText(context: Context): String =
        AppPreferences.create(context).let { prefs ->
            val userInfo = PlayerActivityProvider.userInfo
            val lastName = userInfo?.lastName
            val id = userInfo?.userId.toString()
            val ipAddress = userInfo?.ipAddress.toString()
            "This copy authorized for $lastName user $id @ IP:$ipAddress"
        }

    override fun resolveWatermarkTextOptional(context: Context): String? {
        val userInfo = PlayerActivityProvider.userInfo
        return userInfo?.userId.toString()
    }

    override fun registerPlayerSessionListener(listener: PlayerSessionListener) {
        KeepAlive.registerPlayerListener(listener)
    }

    override fun removePlayerSessionListener(listener: PlayerSessionListener) {
        KeepAlive.removePlayerListener()
    }
}
