/*
 * Lets Moshi carry byte arrays in JSON as single-line Base64 strings, decoding them on read and
 * encoding them on write.
 */
package com.wb.json

import android.util.Base64
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class ByteArrayAdapter {
    @FromJson
    fun fromJson(value: String): ByteArray {
        return Base64.decode(value, Base64.NO_WRAP)
    }

    @ToJson
    fun toJson(byteArray: ByteArray): String {
        return Base64.encodeToString(byteArray, Base64.NO_WRAP)
    }
}
