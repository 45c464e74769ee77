/*
 * Builds display labels for player audio tracks and subtitle languages. Known codes and roles map
 * to fixed string resources. Anything else goes to a StringUtils formatter with the language as
 * given, and a null language gives a null label.
 */
package playerlabels

import android.content.Context
import locale.StringUtils
import com.bitmovin.player.api.media.audio.AudioTrack
import com.wb.player.R.string as StringResources
import java.util.Locale

class TrackLabels {

    companion object {


        fun getAudioTrackLabel(context: Context, track: AudioTrack): String? {

            // The lowercased form is used only for the "descriptive"/"description" prefix test
            // below.
            val lang = track.language?.toLowerCase(Locale.ROOT)
            val containsAudioCommentary =
                track.roles.any { it.value == "description" }

            // Unlike lang, this value is not lowercased. Language "ENG" misses the English test,
            // starts with neither prefix, and ends in formatAudioLanguage("ENG").
            val bitmovinValue = track.language.orEmpty()
            val bitmovinContainsEnglish =
                (bitmovinValue == "en" || bitmovinValue == "eng")


            fun getText(passedLanguage: String?): String? {
                // Checked in order: a description role wins over any language. Then "en", "eng",
                // "und" and "unknown" all count as English. Then the prefix test runs, and a null
                // language falls through to null.
                return if (containsAudioCommentary)
                    context.getString(StringResources.audio_description)
                else if (bitmovinContainsEnglish || bitmovinValue == "und" || bitmovinValue == "unknown")
                    context.getString(StringResources.audio_english)
                else if (passedLanguage?.startsWith("descriptive") == true || passedLanguage?.startsWith("description") == true)
                    context.getString(StringResources.audio_description)
                else
                    track.language?.let { StringUtils.formatAudioLanguage(it) }
            }

            return getText(lang)

        }

        fun getSubtitleLabel(context: Context, language: String?): String? {

            // A null language becomes "", which matches no branch and reaches the else branch,
            // where language?.let returns null.
            val lang = language?.toLowerCase(Locale.ROOT).orEmpty()

            fun getText(): String? {
                return when {
                    // Codes are matched after lowercasing, so "FR" picks the French label. The
                    // else branch still formats the original casing.
                    lang == "en" || lang == "eng"   -> context.getString(StringResources.subtitle_english)
                    lang == "fr" || lang == "fra"   -> context.getString(StringResources.subtitle_french)
                    lang == "ge" || lang == "ger"   -> context.getString(StringResources.subtitle_german)
                    lang == "es" || lang == "esp" || lang == "spa" -> context.getString(StringResources.subtitle_spanish)
                    lang == "es-419" || lang == "esp-419" -> context.getString(StringResources.subtitle_spanish_latin_america)
                    lang == "es-lat" || lang == "esp-lat" || lang == "spa_lat" -> context.getString(StringResources.subtitle_spanish_latin_america)
                    lang == "jp" || lang == "jpn"   -> context.getString(StringResources.subtitle_japanese)
                    lang == "pr" || lang == "por"   -> context.getString(StringResources.subtitle_portuguese)
                    lang == "ko" || lang == "kor"   -> context.getString(StringResources.subtitle_korean)
                    lang == "ch" || lang == "chn"   -> context.getString(StringResources.subtitle_chinese)
                    // Prefix test runs after the exact codes. For example, "CC1 English"
                    // lowercases to "cc1 english" and gets the captions label.
                    lang.startsWith("caption") || lang.startsWith("cc1")   -> context.getString(StringResources.subtitle_captions)
                    else                                          -> language?.let { StringUtils.formatSubtitleLanguage(it) }
                }
            }

            return getText()

        }
    }
}
