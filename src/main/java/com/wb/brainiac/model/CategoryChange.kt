/*
 * Carries one category change parsed from JSON: an old and a new id, each with its name.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class CategoryChange(

	@Json(name = "new_name")
	val newName: String? = null,

	@Json(name = "new")
	val _new: Int? = null,

	@field:Json(name = "old")
	val old: Int? = null,

	@Json(name = "old_name")
	val oldName: String? = null
)
