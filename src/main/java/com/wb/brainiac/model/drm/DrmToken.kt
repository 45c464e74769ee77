/*
 * Pairs a DRM token and a FairPlay token with the license delivery strings nested under
 * "license_delivery".
 */
package com.wb.brainiac.model.drm

import com.squareup.moshi.Json

data class DrmToken (
    @field:Json(name = "token")
    val token: String,
    @field:Json(name = "fairplayToken")
    val fairplayToken: String,
    @Json(name = "license_delivery")
    val license: DrmLicenseDelivery
)
