package app.locale

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import java.util.HashSet
import java.util.Locale

/**
 * Applies the app's locale to the default locale and to the resources of a context, and changes
 * and stores it on request.
 */
object LocaleController {
    private var contextHolder: ContextHolder? = null
    private var settings: LocaleSettings? = null
    private var supportedLocales: HashSet<Locale> = HashSet()

    fun setContextHolder(holder: ContextHolder) {
        contextHolder = holder
    }

    fun setSettings(localeSettings: LocaleSettings) {
        settings = localeSettings
    }

    fun getSupportedLocales(): HashSet<Locale> = supportedLocales

    fun setSupportedLocales(locales: HashSet<Locale>) {
        supportedLocales = locales
    }

    @Suppress("DEPRECATION")
    fun applyLocale(context: Context, locale: Locale) {
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = LocaleContextWrapper.updateConfiguration(locale, Configuration(resources.configuration))
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * A null locale, or the current one without forceChange, changes nothing.
     */
    fun changeLocale(locale: Locale?, activity: Activity, forceChange: Boolean, recreateActivity: Boolean) {
        if (locale == null) return
        val key = LocaleSettings.localeKey()
        if (!forceChange && settings?.loadLocale(key) == locale) return
        settings?.saveLocale(key, locale)
        contextHolder?.let { applyLocale(it.context, locale) }
        applyLocale(activity, locale)
        if (recreateActivity) activity.recreate()
    }
}
