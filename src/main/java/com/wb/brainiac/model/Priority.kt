/*
 * The JSON key default is read into _default; every absent key leaves null.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class Priority(

	@Json(name = "name")
	val name: String? = null,

	@Json(name = "default")
	val _default: Boolean? = null,

	@Json(name = "id")
	val id: Int? = null
)
