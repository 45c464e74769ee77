/*
 * String helpers for coloring text, matching against a list ignoring case, and showing byte sizes
 * in readable form.
 */
package app.ext

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import java.text.DecimalFormat

fun String.colorize(@ColorInt color: Int): Spannable {
    val spanned = SpannableString(this)
    // The span covers the whole string and is inclusive at both ends, so text inserted at either
    // edge also takes the color.
    spanned.setSpan(ForegroundColorSpan(color), 0, spanned.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    return spanned
}

fun String.matchesAnyIgnoreCase(others: List<String>?): Boolean =
    others?.any { vd.l_2.z(it, this, true) } == true

fun formatFileSize(size: Long): String {
    // Zero or negative sizes give "0" with no unit.
    if (size <= 0) return "0"
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    // digitGroups is the base-1024 logarithm of size. For example, 1536 gives about 1.06, which
    // truncates to 1, so 1536/1024 is formatted as "1.5 KB".
    val digitGroups = Math.log10(size.toDouble()) / Math.log10(1024.0)
    return DecimalFormat("#,##0.#").format(size / Math.pow(1024.0, digitGroups.toInt().toDouble())) + " " + units[digitGroups.toInt()]
}

/** This function will tell people who read the code "hey this is spannable and not a string" **/
fun String.toSpannable(): SpannableString {
    return SpannableString(this)
}
