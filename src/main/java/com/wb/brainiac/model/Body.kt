package com.wb.brainiac.model

import w8.b_2

/**
 * Both fields default to null, so either part may be absent.
 */
data class Body(
	@b_2(name="logFile")
	val logFile: FormDataContentDisposition? = null,
	@b_2(name="ticketdetail")
	val ticketdetail: String? = null
)
