/*
 * Parses strings into an Android Uri or a java.net URL.
 */
package com.bitmovin.player.util

import android.net.Uri

import java.net.URL

internal fun String.toUri(): Uri {
    return Uri.parse(this)
}

internal fun String.toUrl(): URL {
    return URL(this)
}
