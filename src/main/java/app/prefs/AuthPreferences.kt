/*
 * Holds sign-in data (an authorization string, a login code and the last login time) in its own
 * private SharedPreferences store named "auth", apart from the other preference stores. clear
 * removes every key in this store only, through apply; afterwards the getters return their
 * defaults, null or 0. The factory returns null when given no context.
 */
package app.prefs

import android.content.Context

class AuthPreferences private constructor(context: Context) {
    companion object Companion {
        fun create(context: Context?): AuthPreferences? =
            context?.let(::AuthPreferences)
    }

    private val prefs = context.getSharedPreferences(
        "auth", android.content.Context.MODE_PRIVATE
    )

    var authorization: String?
        get() {
            return prefs.getString("authorization", null)
        }
        set(value) {
            prefs.edit().putString("authorization", value).apply()
        }

    var loginCode: String?
        get() {
            return prefs.getString("loginCode", null)
        }
        set(value) {
            prefs.edit().putString("loginCode", value).apply()
        }

    var lastLoginMillis: Long
        get() {
            return prefs.getLong("lastLoginMillis", 0)
        }
        set(value) {
            prefs.edit().putLong("lastLoginMillis", value).apply()
        }

    fun clear() {
        prefs.edit().clear().apply()
    }
}
