package com.wb.analytics.json

import android.util.Base64
import w8.a_2
import w8.e_2

/**
 * Bytes travel as single-line Base64 strings, since NO_WRAP is used on both encode and decode.
 */
class ByteArrayAdapter {

	@a_2
	fun fromJson(value: String): ByteArray = Base64.decode(value, Base64.NO_WRAP)

	@e_2
	fun toJson(byteArray: ByteArray): String = Base64.encodeToString(byteArray, Base64.NO_WRAP)
}
