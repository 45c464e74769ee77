package com.wb.brainiac.model.drm

/**
 * Every field is non-null; its wire name is given in its annotation.
 */
data class DrmLicenseDelivery (
    @field:q7.g_2(name = "playready")
    val playready: String,
    @field:q7.g_2(name = "widevine")
    val widevine: String,
    @field:q7.g_2(name = "fairplay")
    val fairPlay: String,
    @field:q7.g_2(name = "fairplay_iv")
    val fairPlayIV: String
)
