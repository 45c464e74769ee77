/*
 * Moshi JSON model for a named video type with audit fields; its Date fields need a Date adapter
 * registered with Moshi.
 */
package com.wb.brainiac.model

import java.util.Date

import com.squareup.moshi.Json

data class VideoType(
  @Json(name = "createdBy") val createdBy: String? = null,
  @Json(name = "createdDate") val createdDate: Date? = null,
  @Json(name = "id") val id: Long? = null,
  @Json(name = "name") val name: String? = null,
  @Json(name = "updatedBy") val updatedBy: String? = null,
  @Json(name = "updatedDate") val updatedDate: Date? = null
)
