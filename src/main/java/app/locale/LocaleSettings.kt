package app.locale

import android.content.Context
import java.util.Locale

/**
 * Keeps the chosen locale as a language tag in the "App" preferences, the entry that
 * AppPreferences.appLocale reads.
 */
class LocaleSettings(context: Context, private val firstLaunchLocale: Locale, private val baseLocale: Locale) {
    private val prefs = context.getSharedPreferences("App", Context.MODE_PRIVATE)

    /**
     * Nothing stored yet gives the first-launch locale.
     */
    fun loadLocale(key: String): Locale? =
        prefs.getString(key, null)?.let { LocaleUtils.parseLocale(baseLocale, it) } ?: firstLaunchLocale

    fun saveLocale(key: String, locale: Locale) {
        prefs.edit().putString(key, LocaleUtils.toLanguageTag(locale)).apply()
    }

    companion object {
        fun localeKey() = "appLocale"
    }
}
