/*
 * Moshi model of a login failure reply. It carries Authorization and UserId values plus an error
 * reason, which is decoded into an enum constant by matching its JSON string.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

class LoginError(
    @Json(name = "Authorization")
    val authorization: String? = null,

    @Json(name = "UserId")
    val userId: String? = null,

    @Json(name = "error")
    val error: Reason? = null

) {
    enum class Reason {

        /**
         * An empty error string maps to NO_DETAILS.
         */
        @Json(name = "")
        NO_DETAILS,
        @Json(name = "MFARequired")
        MFA_REQUIRED,
        @Json(name = "PASSWORD_RESET_REQUIRED")
        PASSWORD_RESET_REQUIRED,
        @Json(name = "EXPIRED_PASSWORD")
        EXPIRED_PASSWORD,
        @Json(name = "ACCOUNT_INACTIVE")
        ACCOUNT_INACTIVE,
        @Json(name = "LOCKED_OUT")
        LOCKED_OUT,
        @Json(name = "ACCOUNT_EXPIRED")
        ACCOUNT_EXPIRED,
        @Json(name = "EXCEEDED_USER_SESSIONS_LIMIT")
        EXCEEDED_USER_SESSIONS_LIMIT,
        @Json(name = "EXCEEDED_USER_SESSIONS_LIMIT_RESET_ALLOWED")
        EXCEEDED_USER_SESSIONS_LIMIT_RESET_ALLOWED,
        @Json(name = "TEMPORARY_LOCKED")
        TEMPORARY_LOCKED,
        /**
         * The JSON spelling differs from the constant name, so code switching on this constant
         * does not depend on the string sent.
         */
        @Json(name = "NO_BRAINIAC_ACCOUNT_FOR_DOMAIN_ZERO")
        ERROR_DOMAIN_ZERO,


    }

    companion object {
        /**
         * Lowercase header name, spelled differently from the capitalised Authorization JSON key
         * above.
         */
        const val headerAuthorization = "authorization"
    }
}
