/*
 * Carries old and new integer values with their names, read by Moshi from the JSON keys shown.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

/**
 * Each field defaults to null, so a key missing from the JSON leaves it null.
 */
data class PriorityChange(
		@Json(name = "new_name")
		val newName: String? = null,

		@Json(name = "new")
		val _new: Int? = null,

		@Json(name = "old")
		val old: Int? = null,

		@Json(name = "old_name")
		val oldName: String? = null)
