package locale

import java.util.Locale

/**
 * Track labels for languages that have no label of their own: the language's name in the current
 * locale with a capital first letter, e.g. "de" gives "German". A code that names no language is
 * returned as it is.
 */
object StringUtils {

    fun formatAudioLanguage(language: String): String = displayLanguage(language)

    fun formatSubtitleLanguage(language: String): String = displayLanguage(language)

    private fun displayLanguage(language: String): String {
        val name = Locale.forLanguageTag(language.replace('_', '-')).getDisplayLanguage(Locale.getDefault())
        return if (name.isNullOrBlank()) language else name.replaceFirstChar { it.titlecase(Locale.getDefault()) }
    }
}
