package com.wb.brainiac.model

import w8.b_2
import java.util.Date

/**
 * Same shape as TitleSourceMaster; every field defaults to null when absent.
 */
data class TitleStandard constructor(
		@b_2(name = "createdBy")
		val createdBy: String? = null,

		@b_2(name = "createdDate")
		val createdDate: Date? = null,

		@b_2(name = "id")
		val id: Long? = null,

		@b_2(name = "name")
		val name: String? = null,

		@b_2(name = "updatedBy")
		val updatedBy: String? = null,

		@b_2(name = "updatedDate")
		val updatedDate: Date? = null
)
