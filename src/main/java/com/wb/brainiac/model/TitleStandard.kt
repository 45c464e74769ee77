/*
 * Named title standard record with creation and update audit fields; every field is nullable and
 * defaults to null when its JSON key is absent.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json
import java.util.Date

data class TitleStandard constructor(
		@Json(name = "createdBy")
		val createdBy: String? = null,

		@Json(name = "createdDate")
		val createdDate: Date? = null,

		@Json(name = "id")
		val id: Long? = null,

		@Json(name = "name")
		val name: String? = null,

		@Json(name = "updatedBy")
		val updatedBy: String? = null,

		@Json(name = "updatedDate")
		val updatedDate: Date? = null
)
