/*
 * Moshi maps a ticket status JSON object into these fields.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

/**
 * Every field is nullable and defaults to null, so absent keys stay null; the "default" key binds
 * to _default.
 */
data class TicketStatus(

	@Json(name = "name")
	val name: String? = null,

	@Json(name = "color")
	val color: String? = null,

	@Json(name = "order")
	val order: Int? = null,

	@Json(name = "behavior")
	val behavior: String? = null,

	@Json(name = "default")
	val _default: Boolean? = null,

	@Json(name = "id")
	val id: Int? = null
)
