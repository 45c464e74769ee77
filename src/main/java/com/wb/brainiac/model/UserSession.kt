/*
 * Holds one session record as Moshi reads it from JSON or writes it to JSON. Each @Json name is
 * the same as its property name.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json
import java.util.Date
import java.util.UUID

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves null. The
 * Date and UUID fields need Moshi adapters for those types.
 */
data class UserSession(
    @Json(name = "createdDate")
    val createdDate: Date? = null,

    @Json(name = "displayOnlyPartnerName")
    val displayOnlyPartnerName: String? = null,

    @Json(name = "expirationDate")
    val expirationDate: Date? = null,

    @Json(name = "partnerId")
    val partnerId: String? = null,

    @Json(name = "partnerKey")
    val partnerKey: String? = null,

    @Json(name = "sessionToken")
    val sessionToken: UUID? = null,

    @Json(name = "updatedDate")
    val updatedDate: Date? = null,

    @Json(name = "mfaApproved")
    val mfaApproved: Int? = null,

    @Json(name = "name")
    val name: String? = null,

    @Json(name = "sessionTokenStr")
    val sessionTokenStr: String? = null
)
