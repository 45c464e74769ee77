package com.wb.extension

/**
 * A stream URL the backend gives without a scheme ("//host/path") gets https; any other URL is
 * returned as it is.
 */
fun String.validUrl(): String = if (startsWith("//")) "https:$this" else this
