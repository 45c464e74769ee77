package com.wb.wbfyc.extensions

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.annotation.ColorInt

import com.wb.wbfyc.view.CenteredImageSpan

import java.text.DecimalFormat

import kotlin.math.log10
import kotlin.math.pow

fun String.color(@ColorInt color: Int): Spannable = this.toSpannable().apply {
    // Inclusive flags make the color also cover text inserted later at either end.
    setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
}

/**
 * Checks if a list of strings contains substring - ignore case
 *
 * @receiver substring to look for
 * @param stringList list of string to be checked
 * @return true if list of strings contains substring
 */
fun String.containsWithIgnoreCaseInList(stringList: List<String>?): Boolean {
    stringList?.forEach {
        if (it.contains(this, true))
            return true
    }
    return false
}

/**
 * Get a file size in appropriate unit - B, KB, MB, GB, TB
 *
 * @param size size to be formatted (bytes)
 * @return size in appropriate units
 */
fun getFileSize(size: Long): String {
    // Zero or negative sizes return "0" with no unit, because log10 is undefined there.
    if (size <= 0) return "0"
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    // Example: 1536 bytes gives log1024 ≈ 1.06, so group 1; 1536 / 1024 = 1.5, giving "1.5 KB".
    // The pattern keeps at most one decimal and groups thousands, so 1023 gives "1,023 B".
    val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
    return DecimalFormat("#,##0.#").format(
            size / 1024.0.pow(digitGroups.toDouble())
    ) + " " + units[digitGroups]
}

/**
 * Create a spannable string with an image at the end
 *
 * @receiver will be text used at the start of the description
 * @param drawableRes will be the ID of the image resource
 * @return spannable
 */
fun String.imageEnd(context: Context, drawableRes: Int): Spannable = "$this  ".toSpannable().apply {
    // Two spaces are appended and the image span covers only the last one, which leaves a space
    // between the text and the image.
    setSpan(CenteredImageSpan(context, drawableRes), length - 1, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
}

fun String.titleCaseFirstChar(): String {
    val s = this
    if (s.isNotEmpty()) {
        // Titlecase differs from uppercase for a few Unicode characters, such as digraphs.
        return s[0].titlecaseChar().toString() + s.substring(1)
    }
    return s
}

/**
 * Get the color of a color string hex
 *
 * @receiver color hex string
 * @return color int
 */
fun String?.toIntHexColor(): Int? =
        try {
            this?.takeIf { it.isNotEmpty() }?.run {
                // Accepts hex with or without a leading '#'. Null, empty or unparseable input
                // returns null.
                if (this.startsWith("#")) {
                    Color.parseColor(this)
                } else {
                    Color.parseColor("#${this}")
                }
            }
        } catch (e: IllegalArgumentException) {
            null
        }

fun String.toSpannable(): SpannableString = SpannableString(this)
