/*
 * Keeps the analytics token, a separate brainiac token and JSON taken from the analytics token in
 * one private SharedPreferences file. saveToken stores the token and, when it has a second part,
 * the decoded text that tokenInfo later parses. Instances come from from, which returns null for a
 * null context.
 */
package com.wb.analytics.preferences

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import android.util.Log
import com.wb.analytics.json.JSON
import com.wb.analytics.model.TokenInfo

class AnalyticsPreferences private constructor(context: Context) {
    private var token: String? = null

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    val analyticsToken: String?
        get() = preferences.getString(ANALYTICS_TOKEN, null)

    val tokenInfo: TokenInfo?
        get() {
            // A missing key falls back to the empty default, so both an absent value and empty
            // JSON give null.
            preferences.getString(TOKEN_INFO_JSON, "")
                .takeIf { json ->
                    json?.isEmpty() == false
                }?.let {
                    return JSON().fromJson(TokenInfo::class.java, it)
                }

            return null
        }

    fun clearAll() {
        preferences.edit().clear().apply()
    }

    fun saveBrainiacToken(authorization: String): Boolean {
        return preferences.edit().putString(BRAINIAC_TOKEN, authorization).commit()
    }

    val brainiacToken: String?
        get() = preferences.getString(BRAINIAC_TOKEN, null)


    /**
     * Returns false and saves no new token if decoding throws. A token without a dot is still
     * saved, but any earlier token info stays in place.
     */
    fun saveToken(analyticsToken: String): Boolean {
        var isSuccess = true
        try {
            analyticsToken
                .split(".")
                .let { tokenParts ->
                    if (tokenParts.size >= 2) {
                        // Takes the second dot-separated part (for "a.b.c" that is "b"), maps
                        // URL-safe '-' and '_' back to '+' and '/', then decodes it.
                        Base64.decode(tokenParts[1].replace('-', '+').replace('_', '/'), Base64.DEFAULT)
                            .let { String(it) }
                            .also { saveTokenInfo(it) }
                    }
                }

            preferences.edit()
                .putString(ANALYTICS_TOKEN, analyticsToken)
                .apply()
        } catch (e: Exception) {
            Log.e("AnalyticsPreferences", e.message, e)
            isSuccess = false
        }
        return isSuccess
    }

    fun saveTokenInfo(tokenInfo: String) {
        preferences.edit()
            .putString(TOKEN_INFO_JSON, tokenInfo)
            .commit()
    }

    companion object {
        fun from(context: Context?): AnalyticsPreferences? {
            return if (context != null) AnalyticsPreferences(context) else null
        }

        const val PREF_NAME = "brainiac_analytics"
        const val ANALYTICS_TOKEN = "analytics_token"
        const val BRAINIAC_TOKEN = "brainiac_token"
        const val TOKEN_INFO_JSON = "token_info_json"
    }
}
