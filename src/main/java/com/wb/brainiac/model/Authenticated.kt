/*
 * Carries an authenticated link's JSON fields: link token and URL, session token, views left, link
 * id, and creator and creation date. All are nullable and null by default.
 */
package com.wb.brainiac.model

import java.util.Date
import com.squareup.moshi.Json

data class Authenticated(
	@Json(name="linkToken")
	val linkToken: String? = null,
	@Json(name="linkURL")
	val linkURL: String? = null,
	@Json(name="sessionToken")
	val sessionToken: String? = null,
	@Json(name="numberOfViewsLeft")
	val numberOfViewsLeft: Int? = null,
	@Json(name="authenticatedLinkId")
	val authenticatedLinkId: Long? = null,
	@Json(name="createdBy")
	val createdBy: String? = null,
	@Json(name="createdDate")
	val createdDate: Date? = null
)
