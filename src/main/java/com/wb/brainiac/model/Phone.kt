/*
 * Carries a phone's type, number and id from JSON, each null when missing.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class Phone(

	@Json(name = "type")
	val type: String? = null,

	@Json(name = "number")
	val number: String? = null,

	@Json(name = "id")
	val id: Int? = null
)
