/*
 * Holds view-count and IP limits for an asset, parsed by Moshi from JSON fields with the same
 * names. Every field is nullable with a null default, so a missing key leaves that field null.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class AssetRestrictions(
    @field:Json(name = "maxNumberOfView")
    val maxNumberOfView: Int? = null,
    @field:Json(name = "currentUserNumberOfView")
    val currentUserNumberOfView: Int? = null,
    @field:Json(name = "currentUserAllowedNumberOfIp")
    val currentUserAllowedNumberOfIp: Int? = null,
    @field:Json(name = "currentUserNumberOfIpUsed")
    val currentUserNumberOfIpUsed: Int? = null,
    @field:Json(name = "partnerIds")
    val partnerIds: List<Any>? = null,
    @field:Json(name = "partners")
    val partners: List<Any>? = null,
    @field:Json(name = "isRestrictByIp")
    val isRestrictByIp: Boolean? = null,
)
