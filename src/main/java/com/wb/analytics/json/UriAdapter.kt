/*
 * Moshi adapter that writes Uri values as their string form and parses such strings back with
 * Uri.parse.
 */
package com.wb.analytics.json

import android.net.Uri
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class UriAdapter {
    @FromJson
    fun fromJson(value: String): Uri = Uri.parse(value)

    @ToJson
    fun toJson(uri: Uri): String = uri.toString()
}
