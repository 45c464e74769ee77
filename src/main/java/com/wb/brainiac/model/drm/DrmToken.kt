package com.wb.brainiac.model.drm

/**
 * Both tokens and the nested license-delivery strings are required; none may be null.
 */
data class DrmToken (
    @field:q7.g_2(name = "token")
    val token: String,
    @field:q7.g_2(name = "fairplayToken")
    val fairplayToken: String,
    @field:q7.g_2(name = "license_delivery")
    val license: DrmLicenseDelivery
)
