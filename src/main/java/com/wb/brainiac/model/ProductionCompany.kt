package com.wb.brainiac.model

import java.util.Date
import json.JsonNameAnnotation

/**
 * Property names match their JSON keys. Every field is nullable and defaults to null.
 */
data class ProductionCompany(
		@JsonNameAnnotation(name = "createdDate")
		val createdDate: Date? = null,

		@JsonNameAnnotation(name = "productionCompanyId")
		val productionCompanyId: Long? = null,

		@JsonNameAnnotation(name = "titleId")
		val titleId: Long? = null,

		@JsonNameAnnotation(name = "updatedDate")
		val updatedDate: Date? = null)
