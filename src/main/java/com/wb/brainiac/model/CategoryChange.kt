package com.wb.brainiac.model

import w8.b_2

/**
 * All four properties default to null, so CategoryChange() with no arguments is valid.
 */
data class CategoryChange(

	@field:b_2(name = "new_name")
	val newName: String? = null,

	@field:b_2(name = "new")
	val _new: Int? = null,

	@field:b_2(name = "old")
	val old: Int? = null,

	@field:b_2(name = "old_name")
	val oldName: String? = null
)
