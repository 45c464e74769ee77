/*
 * Describes a named list with display text, a summary link, an active flag and audit fields, read
 * by Moshi from JSON keys matching the field names.
 */
package com.wb.brainiac.model

import java.util.Date
import com.squareup.moshi.Json

data class PublishList(
		@Json(name = "active")
		val active: Int? = null,

		@Json(name = "createdBy")
		val createdBy: String? = null,

		@Json(name = "createdDate")
		val createdDate: Date? = null,

		@Json(name = "description")
		val description: String? = null,

		@Json(name = "displayName")
		val displayName: String? = null,

		@Json(name = "id")
		val id: Long? = null,

		@Json(name = "name")
		val name: String? = null,

		@Json(name = "summaryLinkName")
		val summaryLinkName: String? = null,

		@Json(name = "summaryLinkURL")
		val summaryLinkURL: String? = null,

		@Json(name = "updatedBy")
		val updatedBy: String? = null,

		@Json(name = "updatedDate")
		val updatedDate: Date? = null)
