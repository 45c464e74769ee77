/*
 * Moshi JSON model for a thumbnail image; the raw URL field may lack a protocol, so thumbnailUrl
 * derives a full address from it once, on first access.
 */
package com.wb.brainiac.model

import java.util.Date

import com.squareup.moshi.Json

data class VideoThumbnail(
  @Json(name = "createdDate") val createdDate: Date? = null,
  @Json(name = "height") val height: Int? = null,
  @Json(name = "id") val id: Long? = null,
  @Json(name = "orderNumber") val orderNumber: Int? = null,
  @Json(name = "thumbnailUrl") val thumbnailUrlNoProtocol: String? = null,
  @Json(name = "updatedDate") val updatedDate: Date? = null,
  @Json(name = "videoId") val videoId: Long? = null,
  @Json(name = "width") val width: Int? = null
) {

  // The thumbnail URL may come without a protocol; prefix "https:" in that case
  @delegate:Transient
  val thumbnailUrl: String? by lazy {
    when {
      thumbnailUrlNoProtocol != null && thumbnailUrlNoProtocol.startsWith("http") -> thumbnailUrlNoProtocol
      thumbnailUrlNoProtocol != null -> "https:$thumbnailUrlNoProtocol"
      else -> null
    }
  }
}
