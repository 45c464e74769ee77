package com.wb.brainiac.model

import json.JsonNameAnnotation
import java.util.Date

/**
 * Every property is nullable and defaults to null. broadcastStandard and fileFormat hold only the
 * constants declared below.
 */
data class DeliveryProfile(
  @JsonNameAnnotation(name = "additionalInfo") val additionalInfo: String? = null,
  @JsonNameAnnotation(name = "broadcastStandard") val broadcastStandard: BroadcastStandardEnum? = null,
  @JsonNameAnnotation(name = "createdBy") val createdBy: String? = null,
  @JsonNameAnnotation(name = "createdDate") val createdDate: Date? = null,
  @JsonNameAnnotation(name = "editingSystem") val editingSystem: String? = null,
  @JsonNameAnnotation(name = "fileFormat") val fileFormat: FileFormatEnum? = null,
  @JsonNameAnnotation(name = "itContactEmail") val itContactEmail: String? = null,
  @JsonNameAnnotation(name = "itContactName") val itContactName: String? = null,
  @JsonNameAnnotation(name = "itContactPhone") val itContactPhone: String? = null,
  @JsonNameAnnotation(name = "updatedBy") val updatedBy: String? = null,
  @JsonNameAnnotation(name = "updatedDate") val updatedDate: Date? = null,
  @JsonNameAnnotation(name = "userId") val userId: Long? = null
) {
  /**
   * The annotation, not the constant name, sets the serialized name. The two are equal here, so a
   * renamed constant must keep its old annotation to read and write the same JSON.
   */
  enum class BroadcastStandardEnum {
    @JsonNameAnnotation(name = "STANDARD_1080P23_98") STANDARD_1080P23_98,
    @JsonNameAnnotation(name = "STANDARD_1080P25") STANDARD_1080P25,
    @JsonNameAnnotation(name = "STANDARD_1080I50") STANDARD_1080I50,
    @JsonNameAnnotation(name = "STANDARD_1080I59_94") STANDARD_1080I59_94,
    @JsonNameAnnotation(name = "NTSC") NTSC,
    @JsonNameAnnotation(name = "PAL") PAL,
  }

  /**
   * As with BroadcastStandardEnum, each annotation fixes the name in the JSON.
   */
  enum class FileFormatEnum {
    @JsonNameAnnotation(name = "XDCAM") XDCAM,
    @JsonNameAnnotation(name = "PRO_RES") PRO_RES,
    @JsonNameAnnotation(name = "H264") H264,
  }
}
