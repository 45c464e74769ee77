/*
 * Records one access of a share link, tied to it by shareLinkId, with the IP address and time;
 * absent JSON keys stay null.
 */
package com.wb.brainiac.model

import java.util.Date
import com.squareup.moshi.Json

data class ShareLinkAccess(
    @field:Json(name = "accessIpAddress")
    val accessIpAddress: String? = null,
    @field:Json(name = "createdDate")
    val createdDate: Date? = null,
    @field:Json(name = "id")
    val id: Long? = null,
    @field:Json(name = "shareLinkId")
    val shareLinkId: Long? = null
)
