package com.wb.brainiac.model

import com.squareup.moshi.Json

/**
 * The body of an MFA enrollment status; error "MFARequired" means enrolled but not yet authorized.
 */
data class OktaMfaStatus(
    @Json(name = "error")
    val error: String? = null
)
