package com.wb.analytics.json

import android.net.Uri
import w8.a_2
import w8.e_2

/**
 * Keeps a Uri as its string form; reading parses that string back.
 */
class UriAdapter {
    @a_2
    fun fromJson(value: String): Uri = Uri.parse(value)

    @e_2
    fun toJson(uri: Uri): String = uri.toString()
}
