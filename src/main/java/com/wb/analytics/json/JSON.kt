/*
 * Holds one Moshi instance that handles RFC 3339 dates and Kotlin classes through reflection, and
 * offers class-keyed parse and serialize calls. Parsing returns null for null input, and also when
 * Moshi throws an IOException, which it logs.
 */
package com.wb.analytics.json

import android.util.Log
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import java.util.Date

internal class JSON {

	/**
	 * Mutable, and both fromJson and toJson read it on each call, so a replacement Moshi takes
	 * effect immediately.
	 */
	internal var moshi: Moshi = createMoshi()

	fun <T> fromJson(clazz: Class<T>, json: String?) = try {
		if (json == null) {
			null
		} else {
			moshi.adapter(clazz).fromJson(json)
		}
	} catch (e: IOException) {
		Log.w("BRAINIAC_ANALYTICS", "Failed to parse json with: class `$clazz`, json `$json`", e)
		null
	}

	/**
	 * Unlike fromJson, this catches nothing, so serialization errors reach the caller.
	 */
	fun <T> toJson(clazz: Class<T>, item: T): String = moshi.adapter(clazz).toJson(item)

	companion object {
		// Only Date gets an extra adapter registered here; Kotlin models go through reflection.
		fun createMoshi(): Moshi = Moshi.Builder()
			.add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
			.add(KotlinJsonAdapterFactory())
			.build()
	}
}
