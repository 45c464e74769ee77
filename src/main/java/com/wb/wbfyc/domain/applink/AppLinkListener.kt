/*
 * Callbacks through which AppLinkNavigator reports a parsed app link.
 */
package com.wb.wbfyc.domain.applink

interface AppLinkListener {
    fun onPlayer(titleId: Long, assetId: Long)
    fun onTitle(titleId: Long?)
    fun onValidToken(deviceName: String?, expireAt: Double?, secureToken: String?)
}
