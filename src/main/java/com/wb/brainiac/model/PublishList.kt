package com.wb.brainiac.model

import java.util.Date
import json.JsonNameAnnotation

/**
 * Property names match their JSON keys. Every field is nullable with a null default, so callers
 * must handle absent values. active is an Int, not a Boolean.
 */
data class PublishList(
		@JsonNameAnnotation(name = "active")
		val active: Int? = null,

		@JsonNameAnnotation(name = "createdBy")
		val createdBy: String? = null,

		@JsonNameAnnotation(name = "createdDate")
		val createdDate: Date? = null,

		@JsonNameAnnotation(name = "description")
		val description: String? = null,

		@JsonNameAnnotation(name = "displayName")
		val displayName: String? = null,

		@JsonNameAnnotation(name = "id")
		val id: Long? = null,

		@JsonNameAnnotation(name = "name")
		val name: String? = null,

		@JsonNameAnnotation(name = "summaryLinkName")
		val summaryLinkName: String? = null,

		@JsonNameAnnotation(name = "summaryLinkURL")
		val summaryLinkURL: String? = null,

		@JsonNameAnnotation(name = "updatedBy")
		val updatedBy: String? = null,

		@JsonNameAnnotation(name = "updatedDate")
		val updatedDate: Date? = null)
