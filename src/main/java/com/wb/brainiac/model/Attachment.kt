/*
 * Holds an attachment's url, filename and id as nullable, Moshi-mapped JSON fields.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class Attachment(
	@Json(name="url")
	val url: String? = null,
	@Json(name="filename")
	val filename: String? = null,
	@Json(name="id")
	val id: Int? = null
)
