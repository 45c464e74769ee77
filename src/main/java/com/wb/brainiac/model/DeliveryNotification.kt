package com.wb.brainiac.model

import json.JsonNameAnnotation
import java.util.Date

/**
 * Every property is nullable and defaults to null. The JSON keys equal the property names. userId
 * is a Long while notificationNumber is an Int.
 */
data class DeliveryNotification(
  @JsonNameAnnotation(name = "createdBy") val createdBy: String? = null,
  @JsonNameAnnotation(name = "createdDate") val createdDate: Date? = null,
  @JsonNameAnnotation(name = "notificationEmail") val notificationEmail: String? = null,
  @JsonNameAnnotation(name = "notificationName") val notificationName: String? = null,
  @JsonNameAnnotation(name = "notificationNumber") val notificationNumber: Int? = null,
  @JsonNameAnnotation(name = "updatedBy") val updatedBy: String? = null,
  @JsonNameAnnotation(name = "updatedDate") val updatedDate: Date? = null,
  @JsonNameAnnotation(name = "userId") val userId: Long? = null
)
