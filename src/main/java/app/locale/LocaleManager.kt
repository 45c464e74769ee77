/*
 * Sets up app-wide locale handling. On construction it registers a context holder built on the
 * application context and a settings object with LocaleController, then loads the stored locale
 * and applies it. All later calls pass straight to LocaleController, so the manager must be
 * constructed before changing or listing locales.
 */
package app.locale

import android.app.Activity
import android.content.Context

import java.util.HashSet
import java.util.Locale

class LocaleManager(
        context: Context,
        firstLaunchLocale: Locale = Locale.US,
        baseLocale: Locale = firstLaunchLocale
) {
    private val appContext = context.applicationContext
    /**
     * baseLocale defaults to firstLaunchLocale, so with no arguments both are Locale.US.
     */
    private val settings = LocaleSettings(context, firstLaunchLocale, baseLocale)

    /**
     * The holder and settings are registered before the stored locale is loaded and applied.
     */
    init {
        LocaleController.setContextHolder(ContextHolder(appContext))
        LocaleController.setSettings(settings)
        // Throws if the stored locale is null.
        val locale = settings.loadLocale(LocaleSettings.localeKey())!!

        LocaleController.applyLocale(appContext, locale)
    }

    fun getSupportedLocales() = LocaleController.getSupportedLocales()

    fun changeLocale(locale: Locale?, activity: Activity, forceChange: Boolean, recreateActivity: Boolean) =
            LocaleController.changeLocale(locale, activity, forceChange, recreateActivity)

    fun setSupportedLocales(locales: HashSet<Locale>) = LocaleController.setSupportedLocales(locales)
}
