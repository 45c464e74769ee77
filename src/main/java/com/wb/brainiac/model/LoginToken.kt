/*
 * Moshi model of the tokens and partner credentials returned by a login, all held as nullable
 * strings.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

/**
 * installId alone is a var and can be set after decoding. Every other field is fixed once the
 * object is built.
 */
data class LoginToken(
    @Json(name = "installId")
    var installId: String? = null,

    @Json(name = "loginToken")
    val loginToken: String? = null,

    @Json(name = "loginTokenExpiration")
    val loginTokenExpiration: String? = null,

    @Json(name = "partnerId")
    val partnerId: String? = null,

    @Json(name = "partnerKey")
    val partnerKey: String? = null,

    @Json(name = "secureLoginToken")
    val secureLoginToken: String? = null,

    @Json(name = "sessionToken")
    val sessionToken: String? = null
)
