/*
 * Holds the PlayReady, Widevine and FairPlay license delivery strings, plus the FairPlay IV, read
 * by Moshi.
 */
package com.wb.brainiac.model.drm

import com.squareup.moshi.Json

data class DrmLicenseDelivery (
    @field:Json(name = "playready")
    val playready: String,
    @field:Json(name = "widevine")
    val widevine: String,
    @Json(name = "fairplay")
    val fairPlay: String,
    @Json(name = "fairplay_iv")
    val fairPlayIV: String
)
