/*
 * Moshi model of the lookup reply, with fields left null when absent.
 */
package com.wb.ipstack.model

import com.squareup.moshi.Json

data class IPStack(@Json(name = "ip") val ip: String? = null,
                   @Json(name = "country_code")val country_code: String? = null)
