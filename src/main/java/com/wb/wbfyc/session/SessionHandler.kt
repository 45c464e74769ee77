/*
 * Keeps login state in AuthPreferences and mirrors the token onto the authorized backend client.
 * initSession stores the token, login code and login time. softCloseSession drops only the token.
 * hardCloseSession wipes stored data, the shared buffer, TV state, analytics and the client cache,
 * but keeps the login code.
 */
package com.wb.wbfyc.session

import buffer.SharedBuffer
import android.content.Context
import com.wb.analytics.client.AnalyticsClient
import com.wb.player.extensions.isTelevision
import com.wb.player.pref.TvPreferences
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.preferences.AuthPreferences
import com.wb.wbfyc.preferences.TermsPreferences
import com.wb.wbfyc.utils.TvLauncherUtils

class SessionHandler(private val context: Context) {
    /**
     * Construction throws if AuthPreferences is unavailable, so every method can use it without
     * null checks.
     */
    private val authPreferences: AuthPreferences = AuthPreferences.from(context) ?: throw RuntimeException("Failed to get reference to AuthPreferences")

    /**
     * A different login code means a different user, so session data and terms preferences are
     * cleared before storing. Resetting lastLoginDate restarts KeepAlive's 14-day limit.
     */
    fun initSession(authorization: String, loginCode: String) {
        if (authPreferences.loginCode != loginCode) {
            hardCloseSession()
            TermsPreferences.from(context)?.clearAll()
        }
        authPreferences.authorization = authorization
        authPreferences.loginCode = loginCode
        authPreferences.lastLoginDate = System.currentTimeMillis()
        FYCApplication.getInstance().brainiacAuthorizedOnline.brainiacAuthToken = authorization
    }

    fun softCloseSession() {
        authPreferences.authorization = null
        FYCApplication.getInstance().brainiacAuthorizedOnline.brainiacAuthToken = null
    }

    fun hardCloseSession() {
        // The login code is saved across clearAll so a later login can reuse it.
        val loginCode = authPreferences.loginCode
        authPreferences.clearAll()
        authPreferences.loginCode = loginCode
        //Shared Buffer
        SharedBuffer.getInstance(context)?.clear()
        //TV Support
        if (FYCApplication.getInstance().isTelevision()) {
            TvLauncherUtils.removeWatchNextItems(FYCApplication.getInstance())

            TvPreferences.from(context)?.clearAll()
        }
        AnalyticsClient.clearSession()
        FYCApplication.getInstance().brainiacAuthorizedOnline.brainiacAuthToken = null
        FYCApplication.getInstance().brainiacAuthorizedOnline.clearCache()
    }

    fun isSessionStarted(): Boolean {
        // A null or blank token counts as no session.
        return !authPreferences.authorization.isNullOrBlank()
    }

    fun isSuperUser(): Boolean {
        return authPreferences.loginCode?.contains("\$\$\$") ?: false
    }

    fun equalsStoredCredentials(loginCode: String): Boolean {
        return authPreferences.loginCode == loginCode
    }
}
