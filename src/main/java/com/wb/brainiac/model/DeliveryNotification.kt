/*
 * Holds the notification contact details tied to a userId, as Moshi reads them from JSON; every
 * field defaults to null, and the two Date fields need a Date adapter registered on the Moshi
 * instance.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json
import java.util.Date

data class DeliveryNotification(
  @Json(name = "createdBy") val createdBy: String? = null,
  @Json(name = "createdDate") val createdDate: Date? = null,
  @Json(name = "notificationEmail") val notificationEmail: String? = null,
  @Json(name = "notificationName") val notificationName: String? = null,
  @Json(name = "notificationNumber") val notificationNumber: Int? = null,
  @Json(name = "updatedBy") val updatedBy: String? = null,
  @Json(name = "updatedDate") val updatedDate: Date? = null,
  @Json(name = "userId") val userId: Long? = null
)
