/*
 * Records whether the license agreement was accepted and keeps its text in a private store named
 * "eula"; eula reads false until set and termsText reads null. clear resets both by removing every
 * key in that store.
 */
package app.prefs

import android.content.Context

class EulaPreferences private constructor(context: Context) {
    companion object Factory {
        fun create(context: Context?): EulaPreferences? =
            context?.let(::EulaPreferences)
    }

    private val prefs = context.getSharedPreferences(
        "eula", android.content.Context.MODE_PRIVATE
    )

    var eula: Boolean
        get() {
            return prefs.getBoolean("eula", false)
        }
        set(value) {
            prefs.edit().putBoolean("eula", value).apply()
        }

    var termsText: String?
        get() {
            return prefs.getString("termsText", null)
        }
        set(value) {
            prefs.edit().putString("termsText", value).apply()
        }

    fun clear() {
        prefs.edit().clear().apply()
    }
}
