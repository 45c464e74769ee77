/*
 * Links a production company id to a title id with created and updated timestamps, read from JSON
 * by Moshi.
 */
package com.wb.brainiac.model

import java.util.Date
import com.squareup.moshi.Json

data class ProductionCompany(
		@Json(name = "createdDate")
		val createdDate: Date? = null,

		@Json(name = "productionCompanyId")
		val productionCompanyId: Long? = null,

		@Json(name = "titleId")
		val titleId: Long? = null,

		@Json(name = "updatedDate")
		val updatedDate: Date? = null)
