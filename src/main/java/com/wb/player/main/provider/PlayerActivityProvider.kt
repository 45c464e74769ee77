/*
 * Holds player settings for the whole process in one mutable singleton that other player code
 * reads and writes directly; values last until reassigned, except the two providers that destroy()
 * clears.
 */
package com.wb.player.main.provider

import androidx.fragment.app.FragmentActivity
import com.wb.player.cast.CastSenderApp
import download.UserDto

object PlayerActivityProvider {
    var userId = -1
    var authToken = ""
    var partnerId = ""
    var showFavorite = false
    var viewProvider: ViewProvider? = null
    var muxEnvironmentKey = ""
    var appVersion = ""
    var tvChannelEntryPoint: Class<out FragmentActivity>? = null
    var analyticsProvider: AnalyticsProvider? = null
    var userInfo: UserDto? = null
    var castSenderId: CastSenderApp = CastSenderApp.NONE
    var streamOnCellular: Boolean = false

    /**
     * True only when userInfo is set and flagged anonymous or tokenized; a null userInfo gives
     * false.
     */
    fun byPassMfa() =
        userInfo?.isAnonymous == true || userInfo?.isTokenized == true

    fun destroy() {
        analyticsProvider = null
        viewProvider = null
    }
}
