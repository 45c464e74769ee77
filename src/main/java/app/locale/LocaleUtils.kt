package app.locale

import java.util.Locale

object LocaleUtils {
    /**
     * Parses a BCP 47 tag such as "es-419"; a tag without a language gives defaultLocale.
     */
    fun parseLocale(defaultLocale: Locale, tag: String): Locale =
        Locale.forLanguageTag(tag).takeIf { it.language.isNotEmpty() } ?: defaultLocale

    fun toLanguageTag(locale: Locale): String = locale.toLanguageTag()
}
