/*
 * Sets a locale on an Android Configuration with whichever setter the running API level offers,
 * and returns that same configuration. A null configuration comes back as null. On API 24 and
 * later it also replaces the process-wide default locale list.
 */
package app.locale

import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList

import java.util.Locale

class LocaleContextWrapper protected constructor() : ContextWrapper(null) {
    companion object {
        fun updateConfiguration(locale: Locale, config: Configuration?): Configuration? {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                    config?.setLocale(locale)

                    // The default locale list is updated even when there is no configuration to change
                    LocaleList(locale).also { localeList ->
                        LocaleList.setDefault(localeList)
                        config?.setLocales(localeList)
                    }
                }

                // API 17 to 23 use setLocale, while older levels assign the locale field directly.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ->
                    config?.setLocale(locale)

                else -> config?.locale = locale
            }
            return config
        }
    }
}
