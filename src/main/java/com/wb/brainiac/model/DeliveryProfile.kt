/*
 * Describes a user's delivery profile, covering video standard, file format and IT contact, as
 * Moshi maps it from JSON. Each field defaults to null; the two nested enums limit
 * broadcastStandard and fileFormat to fixed wire strings.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json
import java.util.Date

data class DeliveryProfile(
  @Json(name = "additionalInfo") val additionalInfo: String? = null,
  @Json(name = "broadcastStandard") val broadcastStandard: BroadcastStandardEnum? = null,
  @Json(name = "createdBy") val createdBy: String? = null,
  @Json(name = "createdDate") val createdDate: Date? = null,
  @Json(name = "editingSystem") val editingSystem: String? = null,
  @Json(name = "fileFormat") val fileFormat: FileFormatEnum? = null,
  @Json(name = "itContactEmail") val itContactEmail: String? = null,
  @Json(name = "itContactName") val itContactName: String? = null,
  @Json(name = "itContactPhone") val itContactPhone: String? = null,
  @Json(name = "updatedBy") val updatedBy: String? = null,
  @Json(name = "updatedDate") val updatedDate: Date? = null,
  @Json(name = "userId") val userId: Long? = null
) {
  enum class BroadcastStandardEnum {
    @Json(name = "STANDARD_1080P23_98") STANDARD_1080P23_98,
    @Json(name = "STANDARD_1080P25") STANDARD_1080P25,
    @Json(name = "STANDARD_1080I50") STANDARD_1080I50,
    @Json(name = "STANDARD_1080I59_94") STANDARD_1080I59_94,
    @Json(name = "NTSC") NTSC,
    @Json(name = "PAL") PAL,
  }

  /**
   * Follows the same exact-name rule: "PRO_RES" reads as PRO_RES, while "ProRes" fails to parse.
   */
  enum class FileFormatEnum {
    @Json(name = "XDCAM") XDCAM,
    @Json(name = "PRO_RES") PRO_RES,
    @Json(name = "H264") H264,
  }
}
