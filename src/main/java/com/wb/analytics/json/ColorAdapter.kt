/*
 * Moshi adapter that turns hex color strings on @HexColor Int? values into packed color ints and
 * back.
 */
package com.wb.analytics.json

import android.graphics.Color
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class ColorAdapter {

	@FromJson
	@HexColor
	fun fromJson(s: String?): Int? {
		// Null or empty input maps to null instead of reaching parseColor.
		if (s.isNullOrEmpty()) {
			return null
		}

		return if (s.startsWith("#")) {
			Color.parseColor(s)
		} else {
			// A missing hash is prepended, so "ff0000" parses like "#ff0000".
			Color.parseColor("#$s")
		}
	}

	/**
	 * Serializing masks off alpha, so 0x80FF0000 is written as "#FF0000".
	 */
	@ToJson
	fun toJson(@HexColor i: Int?): String? = if (i == null) null else String.format("#%06X", (0xFFFFFF and i))
}
