/*
 * Lets Moshi convert color ints marked with @HexColor to and from hex strings, with or without a
 * leading '#'.
 */
package com.wb.json

import android.graphics.Color
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class ColorAdapter {
    @FromJson
    @HexColor
    fun fromJson(value: String?): Int? {
        return when {
            value.isNullOrEmpty() -> null
            value.startsWith("#") -> Color.parseColor(value)
            else -> Color.parseColor("#$value")
        }
    }

    @ToJson
    fun toJson(@HexColor value: Int?): String? {
        // The alpha channel is masked off, so 0xFF112233 is written as #112233.
        return if (value == null) null else String.format("#%06X", (0xFFFFFF and (value)))
    }
}
