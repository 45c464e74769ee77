package com.wb.brainiac.model

import w8.b_2
import java.util.Date
import java.util.UUID

/**
 * Every field is nullable and defaults to null. The token is held twice, as UUID and as String,
 * and nothing here keeps them matching.
 */
data class UserSession(
    @b_2(name = "createdDate")
    val createdDate: Date? = null,

    @b_2(name = "displayOnlyPartnerName")
    val displayOnlyPartnerName: String? = null,

    @b_2(name = "expirationDate")
    val expirationDate: Date? = null,

    @b_2(name = "partnerId")
    val partnerId: String? = null,

    @b_2(name = "partnerKey")
    val partnerKey: String? = null,

    @b_2(name = "sessionToken")
    val sessionToken: UUID? = null,

    @b_2(name = "updatedDate")
    val updatedDate: Date? = null,

    @b_2(name = "mfaApproved")
    val mfaApproved: Int? = null,

    @b_2(name = "name")
    val name: String? = null,

    @b_2(name = "sessionTokenStr")
    val sessionTokenStr: String? = null
)
