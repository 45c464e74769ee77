/*
 * Named title source record with audit fields for creation and last update; every field is
 * nullable, so absent JSON keys stay null.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json
import java.util.Date

data class TitleSourceMaster constructor(
		@Json(name = "createdBy")
		val createdBy : String? = null,

		@Json(name = "createdDate")
		val createdDate : Date? = null,

		@Json(name = "id")
		val id : Long? = null,

		@Json(name = "name")
		val name : String? = null,

		@Json(name = "updatedBy")
		val updatedBy : String? = null,

		@Json(name = "updatedDate")
		val updatedDate : Date? = null


)
