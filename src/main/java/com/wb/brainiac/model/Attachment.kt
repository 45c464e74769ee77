package com.wb.brainiac.model

import w8.b_2

/**
 * Every property defaults to null, so callers must null-check id.
 */
data class Attachment(
	@b_2(name="url")
	val url: String? = null,
	@b_2(name="filename")
	val filename: String? = null,
	@b_2(name="id")
	val id: Int? = null
)
