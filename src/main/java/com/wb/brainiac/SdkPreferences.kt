/*
 * Wraps a private SharedPreferences file named sdkEnvironment that holds which URL environment the
 * SDK targets and a production flag; BrainiacClient.createService reads urlEnvironment to pick its
 * base URL.
 */
package com.wb.brainiac

import android.content.Context
import android.content.SharedPreferences

/**
 * Convenience object for managing the separate SharedPreferences file used for the SDK's metadata
 *
 * Use `SdkPreferences.from(context)` to create an instance.
 */
class SdkPreferences private constructor(context: Context) {

    companion object {
        const val PreferencesName = "sdkEnvironment"
        private const val urlEnvironmentKey = "urlEnvironment"
        private const val prodEnvironment = "prodEnvironment"

        /**
         * Returns null for a null context, which createService treats as production.
         */
        fun from(context: Context?): SdkPreferences? {
            return context?.let { SdkPreferences(it) }
        }
    }

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PreferencesName, Context.MODE_PRIVATE)

    fun clearAll() {
        preferences.edit().clear().apply()
    }

    /**
     * Defaults to PROD's name when unset; a stored string is not checked against UrlEnvironment.
     */
    var urlEnvironment: String
        get() = preferences.getString(urlEnvironmentKey, UrlEnvironment.PROD.name)!!
        set(value) {
            preferences.edit().putString(urlEnvironmentKey, value).apply()
        }

    var isProdEnvironment: Boolean
        get() = preferences.getBoolean(prodEnvironment, true)
        set(value) {
            preferences.edit().putBoolean(prodEnvironment, value).apply()
        }
}
