/*
 * Reads and writes the app's settings through two SharedPreferences stores: a private store named
 * "App" for profile, locale, first-run and timing values, and the default preference store for
 * playback and download options, which this class only reads. Instances come only from the
 * factory. Every setter writes with apply, so the in-memory value changes at once while the disk
 * write completes in the background. Getters read the store on each access and cache nothing.
 */
package app.prefs

import android.content.Context
import androidx.preference.PreferenceManager
import app.locale.LocaleUtils
import java.util.Locale

class AppPreferences private constructor(context: Context) {
    /**
     * A null context yields null instead of an instance, so callers must handle a missing
     * preferences object.
     */
    companion object Factory {
        fun create(context: Context?): AppPreferences? =
            context?.let(::AppPreferences)
    }

    private val prefs = context.getSharedPreferences(
        "App", android.content.Context.MODE_PRIVATE
    )
    private val defaultPrefs = PreferenceManager
        .getDefaultSharedPreferences(context)

    /**
     * Video height is stored as a string and reads "720" when the key was never set.
     */
    val preferredVideoHeight: String?
        get() {
            return defaultPrefs.getString("preferredVideoHeight", "720")
        }

    val streamOnCellular: Boolean
        get() {
            return defaultPrefs.getBoolean("streamOnCellular", true)
        }

    val downloadOnCellular: Boolean
        get() {
            return defaultPrefs.getBoolean("downloadOnCellular", true)
        }

    /**
     * -1 is returned when no user id has been stored.
     */
    var userId: Int
        get() {
            return prefs.getInt("userId", -1)
        }
        set(value) {
            prefs.edit().putInt("userId", value).apply()
        }

    var countryCode: String?
        get() {
            return prefs.getString("countryCode", null)
        }
        set(value) {
            prefs.edit().putString("countryCode", value).apply()
        }

    var ipAddress: String?
        get() {
            return prefs.getString("ipAddress", null)
        }
        set(value) {
            prefs.edit().putString("ipAddress", value).apply()
        }

    var userFirstName: String?
        get() {
            return prefs.getString("userFirstName", null)
        }
        set(value) {
            prefs.edit().putString("userFirstName", value).apply()
        }

    var userLastName: String?
        get() {
            return prefs.getString("userLastName", null)
        }
        set(value) {
            prefs.edit().putString("userLastName", value).apply()
        }

    var userEmail: String?
        get() {
            return prefs.getString("userEmail", null)
        }
        set(value) {
            prefs.edit().putString("userEmail", value).apply()
        }

    var firstTime: Boolean
        get() {
            return prefs.getBoolean("firstTime", true)
        }
        set(value) {
            prefs.edit().putBoolean("firstTime", value).apply()
        }

    /**
     * The stored value is the language tag written by the setter. When it is absent, "en" is used,
     * and the device default locale is passed to LocaleUtils.parseLocale along with the tag.
     */
    var appLocale: Locale
        get() {
            val defaultLocale = Locale.getDefault()
            // getString is typed nullable, so the elvis supplies "en" again to keep the parser's
            // input non-null.
            return (prefs.getString("appLocale", "en") ?: "en").let {
                LocaleUtils.parseLocale(
                    defaultLocale,
                    it
                )
            }
        }
        set(value) {
            prefs.edit().putString("appLocale", LocaleUtils.toLanguageTag(value)).apply()
        }

    /**
     * Zero means no check has been recorded yet.
     */
    var lastAppCheckMillis: Long
        get() {
            return prefs.getLong("lastAppCheckMillis", 0)
        }
        set(value) {
            prefs.edit().putLong("lastAppCheckMillis", value).apply()
        }

    var autoOpenSetting: Boolean
        get() {
            return prefs.getBoolean("autoOpenSetting", false)
        }
        set(value) {
            prefs.edit().putBoolean("autoOpenSetting", value).apply()
        }
}
