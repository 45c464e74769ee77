package com.wb.brainiac.model

import java.util.Date

import w8.b_2

/**
 * java.util.Date is mutable, and the data-class copy() shares the same Date instances between
 * copies.
 */
data class TitleAspectRatio(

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
