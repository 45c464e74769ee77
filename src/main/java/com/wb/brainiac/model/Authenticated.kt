package com.wb.brainiac.model

import java.util.Date
import w8.b_2

/**
 * Every field defaults to null; numberOfViewsLeft may be null as well as zero.
 */
data class Authenticated(
	@b_2(name="linkToken")
	val linkToken: String? = null,
	@b_2(name="linkURL")
	val linkURL: String? = null,
	@b_2(name="sessionToken")
	val sessionToken: String? = null,
	@b_2(name="numberOfViewsLeft")
	val numberOfViewsLeft: Int? = null,
	@b_2(name="authenticatedLinkId")
	val authenticatedLinkId: Long? = null,
	@b_2(name="createdBy")
	val createdBy: String? = null,
	@b_2(name="createdDate")
	val createdDate: Date? = null
)
