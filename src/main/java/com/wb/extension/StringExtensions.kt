package com.wb.extension

/**
 * The string with its first character in title case, e.g. "español" becomes "Español".
 */
fun String.capitalized(): String = replaceFirstChar { it.titlecase() }
