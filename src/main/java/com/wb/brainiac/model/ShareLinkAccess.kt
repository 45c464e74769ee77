package com.wb.brainiac.model

import java.util.Date
import json.JsonNameAnnotation

/**
 * All four fields are nullable with null defaults, so a partial record still constructs.
 */
data class ShareLinkAccess(
    @field:JsonNameAnnotation(name = "accessIpAddress")
    val accessIpAddress: String? = null,
    @field:JsonNameAnnotation(name = "createdDate")
    val createdDate: Date? = null,
    @field:JsonNameAnnotation(name = "id")
    val id: Long? = null,
    @field:JsonNameAnnotation(name = "shareLinkId")
    val shareLinkId: Long? = null
)
