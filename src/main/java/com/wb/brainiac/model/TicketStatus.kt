package com.wb.brainiac.model

import w8.b_2

/**
 * Every field is nullable with a null default, so order and id may be absent and must be
 * null-checked.
 */
data class TicketStatus(

	@b_2(name = "name")
	val name: String? = null,

	@b_2(name = "color")
	val color: String? = null,

	@b_2(name = "order")
	val order: Int? = null,

	@b_2(name = "behavior")
	val behavior: String? = null,

	@b_2(name = "default")
	val _default: Boolean? = null,

	@b_2(name = "id")
	val id: Int? = null
)
