package com.wb.brainiac.model

import json.JsonNameAnnotation

/**
 * The JSON key "new" is held in _new. Every field may be null.
 */
data class PriorityChange(
		@JsonNameAnnotation(name = "new_name")
		val newName: String? = null,

		@JsonNameAnnotation(name = "new")
		val _new: Int? = null,

		@JsonNameAnnotation(name = "old")
		val old: Int? = null,

		@JsonNameAnnotation(name = "old_name")
		val oldName: String? = null)
