/*
 * Moshi maps an aspect-ratio record with an id, a name and created and updated audit fields.
 */
package com.wb.brainiac.model

import java.util.Date

import com.squareup.moshi.Json

/**
 * createdDate and updatedDate are java.util.Date, for which Moshi has no built-in adapter, so one
 * must be registered.
 */
data class TitleAspectRatio(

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
